// Stand-in for the maker's com.zq.adapter.helper.QuickAdapter (outside library, not in the repository).
package com.zq.adapter.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 列表适配器：每项用同一个布局，由 convert(helper, item) 填入数据
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

	protected final Context context;
	protected final int layoutResId;
	protected final List<T> data = new ArrayList<T>();
	// 行视图对应的 helper；不占用行视图的 tag，调用者自己会用 tag
	private final Map<View, BaseAdapterHelper> helpers = new WeakHashMap<View, BaseAdapterHelper>();

	public QuickAdapter(Context context, int layoutResId) {
		this.context = context;
		this.layoutResId = layoutResId;
	}

	protected abstract void convert(BaseAdapterHelper helper, T item);

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseAdapterHelper helper = convertView == null ? null : helpers.get(convertView);
		if (helper == null) {
			helper = new BaseAdapterHelper(LayoutInflater.from(context).inflate(layoutResId, parent, false));
			helpers.put(helper.getView(), helper);
		}
		convert(helper, getItem(position));
		return helper.getView();
	}

	public void addAll(List<T> items) {
		data.addAll(items);
		notifyDataSetChanged();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}
}
