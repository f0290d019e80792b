package com.zq.zx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.common.other.StringUtils;
import com.zq.swatozx.R;
import com.zq.zx.entity.SearchInfo;
import com.zq.zx.enums.IndexEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索——文章Adapter
 * 
 */
public class SearchArtAadapter extends BaseAdapter {
	private List<SearchInfo> list = new ArrayList<SearchInfo>();
	private LayoutInflater layoutInflater;
	private String focus;

	public SearchArtAadapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	public void setFocus(String focus) {
		this.focus = focus;
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<SearchInfo> data) {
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
			view = layoutInflater.inflate(R.layout.search_item, parent, false);
			holder.item_tv_title = (TextView) view.findViewById(R.id.item_tv_title);
			holder.item_tv_content = (TextView) view.findViewById(R.id.item_tv_content);
			holder.item_tv_source = (TextView) view.findViewById(R.id.item_tv_source);
			holder.item_tv_type = (TextView) view.findViewById(R.id.item_tv_type);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		SearchInfo data = list.get(position);
		if (StringUtils.isNotEmpty(focus)) {
			holder.item_tv_title.setText(StringUtils.getPromlinentText(focus, data.getTitle()));
		} else {
			holder.item_tv_title.setText(data.getTitle());
		}
		holder.item_tv_content.setText(data.getContent().trim());
		// Articles have neither a source line nor a category.
		holder.item_tv_source.setVisibility(View.GONE);
		holder.item_tv_type.setVisibility(View.GONE);

		view.setTag(R.id.DEFAULT_ID, data.getId());
		// News opens the article detail in SearchActivity's click handler.
		view.setTag(R.id.TYPE, IndexEnum.News.GetItemValue());
		return view;
	}

	private class ViewHolder {
		TextView item_tv_title;
		TextView item_tv_content;
		TextView item_tv_source;
		TextView item_tv_type;
	}
}
