/*
 * Shows the photo grid's ImgINfo entries. Each cell draws the entry's stored Drawable directly
 * instead of loading it from an address. The cell layout's root must be an ImageView for the cast
 * to succeed.
 */
package com.zq.zx.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zq.adapter.helper.BaseAdapterHelper;
import com.zq.adapter.helper.QuickAdapter;
import com.zq.swatozx.R;
import com.zq.zx.entity.ImgINfo;

import java.util.List;

/**
 * 图片选择Adapter. Each cell carries its ImgINfo under R.id.OBJ for the grid's click handler.
 */
public class PhotosAdapter extends QuickAdapter<ImgINfo> {

	public PhotosAdapter(Context context) {
		super(context, R.layout.photos_item_layout);
	}

	public void ClearData() {
		clear();
	}

	public void AddMoreData(List<ImgINfo> data) {
		addAll(data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, ImgINfo item) {
		((ImageView) helper.getView()).setImageDrawable(item.getDrawable());
		// The tag is set on every bind, so a recycled cell always reports the entry it currently
		// shows.
		helper.getView().setTag(R.id.OBJ, item);
	}
}
