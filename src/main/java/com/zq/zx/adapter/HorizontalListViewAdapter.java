/*
 * Fills a horizontal strip of person cards from a list of LeaderInfo; each card is a quarter of
 * the screen wide and shows an avatar, name and level. AddMoreData appends and ClearData empties,
 * and each notifies the list of the change. Every card carries its id and the Leader type as view
 * tags for a click handler to read.
 */
package com.zq.zx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.common.screen.ScreenUtils;
import com.zq.controls.CircleImageView;
import com.zq.swatozx.R;
import com.zq.zx.entity.LeaderInfo;
import com.zq.zx.enums.IndexEnum;
import com.zq.zx.util.ZQParams;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {
	private List<LeaderInfo> list = new ArrayList<>();
	private Context context;
	private LayoutInflater mInflater;
	

	public HorizontalListViewAdapter(Context context) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Appends to what is already shown; call ClearData first to replace the list instead.
	 */
	public void AddMoreData(List<LeaderInfo> leaderList) {
		list.addAll(leaderList);
		notifyDataSetChanged();
	}

	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the position itself, not the LeaderInfo at that position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.horiz_item_layout, null);
			holder.item_img=(CircleImageView) convertView.findViewById(com.zq.common.R.id.item_img);
			holder.item_name=(TextView) convertView.findViewById(R.id.item_name);
			holder.item_position=(TextView) convertView.findViewById(R.id.item_position);
			holder.my_relation=(RelativeLayout) convertView.findViewById(R.id.my_relation);
			ViewGroup.LayoutParams params=holder.my_relation.getLayoutParams();
			params.width=ScreenUtils.GetScreenWidth(context)/4;
			holder.my_relation.setLayoutParams(params);
			// The holder is stored under R.id.HOLDER rather than the plain tag, leaving
			// R.id.DEFAULT_ID and R.id.TYPE free for the id and type set below.
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}
		LeaderInfo dataInfo = list.get(position);
		// A null or empty head image URL shows the bundled default avatar instead.
		if (!TextUtils.isEmpty(dataInfo.getHeadimg())) {
			holder.item_img.setImageUrl(ZQParams.GetNormalImageParam(dataInfo.getHeadimg()));
		} else {
			holder.item_img.setImageResource(R.drawable.icon_morentouxiang2x);
		}
		holder.item_name.setText(dataInfo.getUsername());
		holder.item_position.setText(dataInfo.getLevel());
		convertView.setTag(R.id.DEFAULT_ID, dataInfo.getId());
		convertView.setTag(R.id.TYPE, IndexEnum.Leader.GetItemValue());
		return convertView;
	}

	private static class ViewHolder {
		private CircleImageView item_img;
		private TextView item_name;
		private TextView item_position;
		private RelativeLayout my_relation;
	}

	
}
