package com.zq.zx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zq.swatozx.R;
import com.zq.zx.entity.ImgINfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择Adapter. Each cell carries its ImgINfo under R.id.OBJ for the grid's click handler.
 */
public class PhotosAdapter extends BaseAdapter {
	private List<ImgINfo> list = new ArrayList<ImgINfo>();
	private LayoutInflater layoutInflater;

	public PhotosAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<ImgINfo> data) {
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
		if (view == null) {
			view = layoutInflater.inflate(R.layout.photos_item_layout, parent, false);
		}
		ImgINfo data = list.get(position);
		((ImageView) view).setImageDrawable(data.getDrawable());

		view.setTag(R.id.OBJ, data);
		return view;
	}
}
