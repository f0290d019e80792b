/*
 * Shows public opinion messages with the poster's avatar, name, identity label, reply count, title
 * and time. The identity text decides how a row looks. Citizens get a grey label on white, and the
 * official platform shows only a centred label. Any other identity gets a white label on orange.
 * ClearData and AddMoreData replace or extend the list and notify it.
 */
package com.zq.zx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.controls.CircleImageView;
import com.zq.swatozx.R;
import com.zq.zx.entity.TopicInfo;
import com.zq.zx.util.ZQParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 民意--留言Adapter类
 * 
 * 
 */
public class TopicAdapter extends BaseAdapter {
	private List<TopicInfo> list = new ArrayList<TopicInfo>();
	Context mContext;
	private LayoutInflater layoutInflater;

	public TopicAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	/**
	 * 清空数据
	 */
	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * 添加数据
	 */
	public void AddMoreData(List<TopicInfo> data) {
		list.addAll(data);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A fresh view gets a new holder; a recycled view reuses the holder stored in its tag.
		if (view == null) {
			holder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.topic_item_layout, parent, false);
			holder.img_head = (CircleImageView) view.findViewById(R.id.img_head);
			holder.tv_center = (TextView) view.findViewById(R.id.tv_center);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_identity = (TextView) view.findViewById(R.id.tv_identity);
			holder.tv_count = (TextView) view.findViewById(R.id.tv_count);
			holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		TopicInfo data = list.get(position);
		// An empty or missing avatar path falls back to the bundled default avatar, so a recycled
		// row does not keep the previous poster's image.
		if (!TextUtils.isEmpty(data.getHeadimg())) {
			holder.img_head.setImageUrl(ZQParams.GetNormalImageParam(data.getHeadimg()));
		} else {
			holder.img_head.setImageResource(R.drawable.icon_morentouxiang2x);
		}
		// Every branch sets the visibility of the name, identity and centre views, because a
		// recycled row may come from a different branch. getUseridentity must not be null.
		if (data.getUseridentity().equals("市民")) {
			holder.tv_name.setVisibility(View.VISIBLE);
			holder.tv_identity.setVisibility(View.VISIBLE);
			holder.tv_center.setVisibility(View.GONE);
			holder.tv_name.setText(data.getDtoname());
			holder.tv_identity.setText(data.getUseridentity());
			holder.tv_identity.setBackgroundColor(mContext.getResources().getColor(com.zq.common.R.color.white));
			holder.tv_identity.setTextColor(mContext.getResources().getColor(R.color.gray));
		} else if (data.getUseridentity().equals("官方平台")) {
			holder.tv_name.setVisibility(View.GONE);
			holder.tv_identity.setVisibility(View.GONE);
			holder.tv_center.setVisibility(View.VISIBLE);
			holder.tv_center.setText(data.getUseridentity());
		} else {
			holder.tv_name.setVisibility(View.VISIBLE);
			holder.tv_identity.setVisibility(View.VISIBLE);
			holder.tv_center.setVisibility(View.GONE);
			holder.tv_name.setText(data.getDtoname());
			holder.tv_identity.setText(data.getUseridentity());
			holder.tv_identity.setBackgroundColor(mContext.getResources().getColor(R.color.orange_F58C0F));
			holder.tv_identity.setTextColor(mContext.getResources().getColor(com.zq.common.R.color.white));
		}
		holder.tv_count.setText(data.getCount());
		holder.tv_title.setText(data.getTitle());
		holder.tv_time.setText(data.getCreatetime());

		// Only the message id is tagged on the row, under DEFAULT_ID.
		view.setTag(R.id.DEFAULT_ID, data.getId());

		return view;
	}

	private class ViewHolder {
		CircleImageView img_head;
		TextView tv_name;
		TextView tv_identity;
		TextView tv_center;
		TextView tv_count;
		TextView tv_title;
		TextView tv_time;
	}
}
