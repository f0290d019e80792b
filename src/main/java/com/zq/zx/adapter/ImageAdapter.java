/*
 * Backs the home-page rotating banner with FocusImgInfo entries. Each row shows the entry's image
 * through the shared image loader and opens the entry's link when tapped. ClearData and
 * AddMoreData forward to the base adapter.
 */
package com.zq.zx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.adapter.helper.BaseAdapterHelper;
import com.zq.adapter.helper.QuickAdapter;
import com.zq.swatozx.R;
import com.zq.zx.entity.FocusImgInfo;
import com.zq.zx.util.ZQUrlFilter;

import java.util.List;

/**
 * 首页轮播图Adapter. A tap on an image opens its link through ZQUrlFilter.
 */
public class ImageAdapter extends QuickAdapter<FocusImgInfo> {

	public ImageAdapter(Context context) {
		super(context, R.layout.image_item_layout);
	}

	public void ClearData() {
		clear();
	}

	public void AddMoreData(List<FocusImgInfo> data) {
		addAll(data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, final FocusImgInfo data) {
		// Casts the row's root to ImageView, so image_item_layout must have an ImageView at its
		// root.
		ImageLoader.getInstance().displayImage(data.getImgurl(), (ImageView) helper.getView());
		// A new listener is set each time a row is bound. A recycled view therefore opens the link
		// of the entry it now shows, not the one it showed before.
		helper.getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开图片链接
				if (!TextUtils.isEmpty(data.getLinkurl())) {
					// Reached only when the link is non-empty. Entries with a null or empty link
					// do nothing on tap.
					ZQUrlFilter.turnViewByUrl(context, data.getLinkurl());
				}
			}
		});
	}
}
