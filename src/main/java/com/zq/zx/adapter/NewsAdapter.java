package com.zq.zx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.swatozx.R;
import com.zq.zx.entity.ArticleListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表Adapter类. type is the IndexEnum value of the section; each row carries it under
 * R.id.TYPE and the article id under R.id.DEFAULT_ID for the list's click handler.
 */
public class NewsAdapter extends BaseAdapter
{

	private List<ArticleListInfo> list;

	private LayoutInflater layoutInflater;

	private int type;

	public NewsAdapter(Context context, int type)
	{
		list = new ArrayList<ArticleListInfo>();
		layoutInflater = LayoutInflater.from(context);
		this.type = type;
	}

	public void ClearData()
	{
		list.clear();
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<ArticleListInfo> _list)
	{
		list.addAll(_list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.new_list_item, parent, false);
			holder.tv_tile = (TextView) convertView.findViewById(R.id.tv_tile);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		ArticleListInfo data = list.get(position);

		holder.tv_tile.setText(data.getTitle());
		holder.tv_name.setText(data.getContent());

		convertView.setTag(R.id.TYPE, type);
		convertView.setTag(R.id.DEFAULT_ID, data.getId());
		return convertView;
	}

	private class ViewHolder
	{
		TextView tv_tile, tv_name;
	}
}
