package com.zq.zx.adapter;

import android.content.Context;

import com.zq.adapter.helper.BaseAdapterHelper;
import com.zq.adapter.helper.QuickAdapter;
import com.zq.swatozx.R;
import com.zq.zx.entity.ArticleListInfo;

import java.util.List;

/**
 * 文章列表Adapter类. type is the IndexEnum value of the section; each row carries it under
 * R.id.TYPE and the article id under R.id.DEFAULT_ID for the list's click handler.
 */
public class NewsAdapter extends QuickAdapter<ArticleListInfo>
{

	private int type;

	public NewsAdapter(Context context, int type)
	{
		super(context, R.layout.new_list_item);
		this.type = type;
	}

	public void ClearData()
	{
		clear();
	}

	public void AddMoreData(List<ArticleListInfo> _list)
	{
		addAll(_list);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, ArticleListInfo data)
	{
		helper.setText(R.id.tv_tile, data.getTitle());
		// The article content fills the tv_name view.
		helper.setText(R.id.tv_name, data.getContent());

		// Every row of one adapter carries the same type, so each section needs its own adapter.
		helper.getView().setTag(R.id.TYPE, type);
		// The id stays a String.
		helper.getView().setTag(R.id.DEFAULT_ID, data.getId());
	}
}
