/*
 * Backs a list of topic comments, each row showing an avatar, author name, an identity badge, the
 * text and its creation time. Callers reset the in-memory list with ClearData and extend it with
 * AddMoreData, each refreshing the attached list view. getView reuses rows through a ViewHolder
 * kept as the row's plain tag and styles the badge by the author's identity string. It also stores
 * the whole TopicCommentInfo under the OBJ key so code holding the row can reach the comment
 * itself.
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
import com.zq.zx.entity.TopicCommentInfo;
import com.zq.zx.util.ZQParams;

import java.util.ArrayList;
import java.util.List;

public class DiscussAdapter extends BaseAdapter {

	private List<TopicCommentInfo> list;

	private LayoutInflater layoutInflater;
	/**
	 * Kept to look up badge colours in getView.
	 */
	Context mContext;

	public DiscussAdapter(Context context) {
		list = new ArrayList<TopicCommentInfo>();
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Appends rather than replaces, so successive pages accumulate at the end; a null list throws
	 * from addAll.
	 */
	public void AddMoreData(List<TopicCommentInfo> _list) {
		list.addAll(_list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.topic_pl_item_layout,
					parent, false);
			holder.img_head = (CircleImageView) convertView
					.findViewById(R.id.img_head);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_position = (TextView) convertView
					.findViewById(R.id.tv_position);
			holder.tv_pl = (TextView) convertView.findViewById(R.id.tv_pl);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TopicCommentInfo data = list.get(position);

		// A non-empty head image path is turned into a loadable URL by ZQParams; an empty or null
		// one falls back to the bundled default avatar.
		if (!TextUtils.isEmpty(data.getHeadimg())) {
			holder.img_head.setImageUrl(ZQParams.GetNormalImageParam(data
					.getHeadimg()));
		} else {
			holder.img_head
					.setImageResource(R.drawable.icon_morentouxiang2x);
		}
		// The identity text is matched against two literals: the first gives a white badge with
		// gray text, the second a pale yellow badge with orange text, and any other value an
		// orange badge with white text. A null identity throws at equals.
		if (data.getUseridentity().equals("市民")) {
			holder.tv_position.setBackgroundColor(mContext.getResources()
					.getColor(com.zq.common.R.color.white));
			holder.tv_position.setTextColor(mContext.getResources().getColor(
					R.color.gray));
		} else if (data.getUseridentity().equals("题主")) {
			holder.tv_position.setBackgroundColor(mContext.getResources()
					.getColor(R.color.yellow_FEF2E4));
			holder.tv_position.setTextColor(mContext.getResources().getColor(
					R.color.orange_F58C0F));
		} else {
			holder.tv_position.setBackgroundColor(mContext.getResources()
					.getColor(R.color.orange_F58C0F));
			holder.tv_position.setTextColor(mContext.getResources().getColor(
					com.zq.common.R.color.white));
		}
		holder.tv_name.setText(data.getDtoname());
		holder.tv_position.setText(data.getUseridentity());
		holder.tv_pl.setText(data.getContent());
		holder.tv_time.setText(data.getCreatetime());
		// The whole entry is stored under OBJ rather than just an id, beside the untagged holder
		// tag that reuse depends on.
		convertView.setTag(R.id.OBJ, data);
		return convertView;
	}

	private class ViewHolder {
		CircleImageView img_head;
		TextView tv_name, tv_position, tv_time, tv_pl;
	}
}
