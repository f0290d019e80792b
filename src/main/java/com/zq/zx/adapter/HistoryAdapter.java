package com.zq.zx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.swatozx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史Adapter. Each row carries its search term under R.id.OBJ, which SearchActivity reruns
 * when the row is tapped.
 */
public class HistoryAdapter extends BaseAdapter {
	private List<String> list = new ArrayList<String>();
	private LayoutInflater layoutInflater;

	public HistoryAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<String> data) {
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
		if (view == null) {
			holder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.history_item_layout, parent, false);
			holder.tv_history = (TextView) view.findViewById(R.id.tv_history);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		String data = list.get(position);
		holder.tv_history.setText(data);

		view.setTag(R.id.OBJ, data);
		return view;
	}

	private class ViewHolder {
		TextView tv_history;
	}
}
