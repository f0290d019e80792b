package com.zq.zx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zq.swatozx.R;
import com.zq.zx.enums.IndexEnum;

/**
 * 搜索——文章Adapter（同民意Adapter，文章没有分类，点击打开文章详情）
 * 
 */
public class SearchArtAadapter extends SearchAdviceAdapter {

	public SearchArtAadapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent fills the text and its own tags, and the lines below then override the type
		// view and the TYPE tag.
		View view = super.getView(position, convertView, parent);
		// Articles have neither a source line nor a category.
		view.findViewById(R.id.item_tv_type).setVisibility(View.GONE);
		// News opens the article detail in SearchActivity's click handler.
		view.setTag(R.id.TYPE, IndexEnum.News.GetItemValue());
		return view;
	}
}
