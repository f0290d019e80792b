package com.zq.zx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.swatozx.R;
import com.zq.zx.entity.FocusImgInfo;
import com.zq.zx.util.ZQUrlFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图Adapter. A tap on an image opens its link through ZQUrlFilter.
 */
public class ImageAdapter extends BaseAdapter {
	private List<FocusImgInfo> list = new ArrayList<FocusImgInfo>();
	private Context context;
	private LayoutInflater layoutInflater;

	public ImageAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<FocusImgInfo> data) {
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
		final FocusImgInfo data = list.get(position);
		ImageLoader.getInstance().displayImage(data.getImgurl(), (ImageView) view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开图片链接
				if (!TextUtils.isEmpty(data.getLinkurl())) {
					ZQUrlFilter.turnViewByUrl(context, data.getLinkurl());
				}
			}
		});
		return view;
	}
}
