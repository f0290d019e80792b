package com.zq.zx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.swatozx.R;
import com.zq.zx.entity.PicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页图片轮播Adapter
 */
public class DetailImageAdapter extends BaseAdapter {
	private List<PicInfo> list = new ArrayList<PicInfo>();
	private LayoutInflater layoutInflater;

	public DetailImageAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<PicInfo> data) {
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
			view = layoutInflater.inflate(R.layout.image_item_layout, parent, false);
		}
		ImageLoader.getInstance().displayImage(list.get(position).getPicurl(), (ImageView) view);
		return view;
	}
}
