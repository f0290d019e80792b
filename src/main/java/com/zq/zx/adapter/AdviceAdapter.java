/*
 * Backs a list of advice entries held in memory, which callers reset with ClearData and extend
 * with AddMoreData, each refreshing the attached list view. getView reuses rows through a
 * ViewHolder kept as the row's plain tag. It also tags each row with the Advice type value and the
 * entry id so code holding the row can read back what it shows.
 */
package com.zq.zx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.swatozx.R;
import com.zq.zx.entity.AdviceListInfo;
import com.zq.zx.enums.IndexEnum;

import java.util.ArrayList;
import java.util.List;

public class AdviceAdapter extends BaseAdapter
{

	private List<AdviceListInfo> list;

	private LayoutInflater layoutInflater;

	public AdviceAdapter(Context context)
	{
		list = new ArrayList<AdviceListInfo>();
		layoutInflater = LayoutInflater.from(context);
	}

	public void ClearData()
	{
		list.clear();
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<AdviceListInfo> _list)
	{
		// Appends rather than replaces, so successive pages accumulate at the end; a null list
		// throws from addAll.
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
		// Ids are positions, so they shift whenever the list is cleared or refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.clue_item, parent, false);
			holder.item_tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
			holder.item_tv_content = (TextView) convertView.findViewById(R.id.item_tv_content);
			holder.item_tv_source = (TextView) convertView.findViewById(R.id.item_tv_source);
			holder.item_tv_type = (TextView) convertView.findViewById(R.id.item_tv_type);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		AdviceListInfo data = list.get(position);

		holder.item_tv_title.setText(data.getTitle());
		holder.item_tv_content.setText(data.getContent());
		// Shares the clue_item layout with ClueAdapter; here the source line is hidden and the
		// type slot shows the category name.
		holder.item_tv_source.setVisibility(View.GONE);
		holder.item_tv_type.setText(data.getCategoryname());

		// Keyed tags sit beside the untagged holder tag, so getTag() still returns the ViewHolder
		// when the row is reused.
		convertView.setTag(R.id.TYPE, IndexEnum.Advice.GetItemValue());
		convertView.setTag(R.id.DEFAULT_ID, data.getId());
		return convertView;
	}

	private class ViewHolder
	{
		TextView item_tv_title, item_tv_type, item_tv_content, item_tv_source;
	}
}
