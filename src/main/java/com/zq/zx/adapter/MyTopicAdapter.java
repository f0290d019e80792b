/*
 * Shows the user's own messages as rows with title, time, reply count and audit status. The rows
 * come from a list that AddMoreData fills and ClearData empties, and both notify the list so it
 * redraws. Each row also carries the message id and its new flag in view tags.
 */
package com.zq.zx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.swatozx.R;
import com.zq.zx.entity.TopicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的留言——留言列表Adapter类
 * 
 * 
 */
public class MyTopicAdapter extends BaseAdapter {
	private List<TopicInfo> list = new ArrayList<TopicInfo>();
	private LayoutInflater layoutInflater;
	Context context;

	public MyTopicAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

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
		// Builds the holder only for a fresh view; a recycled view brings its holder back through
		// the plain tag.
		if (view == null) {
			holder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.my_topic_item_layout, parent, false);
			holder.tv_tile = (TextView) view.findViewById(R.id.tv_tile);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holder.tv_count = (TextView) view.findViewById(R.id.tv_count);
			holder.tv_read = (TextView) view.findViewById(R.id.tv_read);
			holder.temp_dot = (ImageView) view.findViewById(R.id.temp_dot);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		TopicInfo data = list.get(position);
		holder.tv_tile.setText(data.getTitle());
		holder.tv_time.setText(data.getCreatetime());
		holder.tv_count.setText(data.getCount());
		holder.tv_read.setText(data.getAuditstatus());
		// The new-message dot is hidden with INVISIBLE rather than GONE, so the row keeps its
		// layout. getIsnew must not be null.
		if (data.getIsnew().equals("true")) {
			holder.temp_dot.setVisibility(View.VISIBLE);
		} else {
			holder.temp_dot.setVisibility(View.INVISIBLE);
		}
		// The colour follows the audit text. Any other status keeps whatever colour this possibly
		// recycled row last had.
		if (data.getAuditstatus().equals("审核通过")) {
			holder.tv_read.setTextColor(context.getResources().getColor(R.color.orange_F58C0F));
		} else if (data.getAuditstatus().equals("审核失败")) {
			holder.tv_read.setTextColor(context.getResources().getColor(R.color.orange_EB2000));
		} else if (data.getAuditstatus().equals("待审核")) {
			holder.tv_read.setTextColor(context.getResources().getColor(R.color.gray));
		}

		// The id and the new flag are kept on the row under their own keys, next to the holder
		// tag.
		view.setTag(R.id.DEFAULT_ID, data.getId());
		view.setTag(R.id.TYPE, data.getIsnew());
		return view;
	}

	private class ViewHolder {
		TextView tv_tile;
		TextView tv_count;
		TextView tv_time;
		TextView tv_read;
		ImageView temp_dot;
	}
}
