// Stand-in for the maker's com.zq.adapter.helper.BaseAdapterHelper (outside library, not in the repository).
package com.zq.adapter.helper;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 一行的视图，按 id 查找并缓存子视图
 */
public class BaseAdapterHelper {

	private final View convertView;
	private final SparseArray<View> views = new SparseArray<View>();

	public BaseAdapterHelper(View convertView) {
		this.convertView = convertView;
	}

	/** 行视图 */
	public View getView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (V) view;
	}

	public BaseAdapterHelper setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public BaseAdapterHelper setTag(int viewId, Object tag) {
		getView(viewId).setTag(tag);
		return this;
	}

	public BaseAdapterHelper setTag(int viewId, int key, Object tag) {
		getView(viewId).setTag(key, tag);
		return this;
	}
}
