/*
 * Feeds a list of PicInfo pictures to a view that shows them one at a time. Each row is
 * image_item_layout, and the shared image loader fills it from the picture's address. ClearData
 * and AddMoreData only forward to the base adapter's clear and addAll.
 */
package com.zq.zx.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.adapter.helper.BaseAdapterHelper;
import com.zq.adapter.helper.QuickAdapter;
import com.zq.swatozx.R;
import com.zq.zx.entity.PicInfo;

import java.util.List;

/**
 * 详情页图片轮播Adapter
 */
public class DetailImageAdapter extends QuickAdapter<PicInfo> {

	public DetailImageAdapter(Context context) {
		super(context, R.layout.image_item_layout);
	}

	public void ClearData() {
		clear();
	}

	public void AddMoreData(List<PicInfo> data) {
		addAll(data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, PicInfo item) {
		// The row's root view is cast to ImageView, so image_item_layout must have an ImageView as
		// its root. The loader fills it asynchronously.
		ImageLoader.getInstance().displayImage(item.getPicurl(), (ImageView) helper.getView());
	}
}
