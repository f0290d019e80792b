/*
 * Shows a list in which each row is one section, either handling news or the proposal catalog, and
 * each section is keyed by a string. AddData stores each section's article list under its key and
 * keeps the keys sorted, so row order follows the key text. getView inflates a row with a header
 * and a nested list, and SetNewsView binds that section's articles into one of two NewsAdapters.
 * The static VALUE_ fields are set as keys arrive, and both the view-type lookup and the "more"
 * click handler read them.
 */
package com.zq.zx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.common.other.StringUtils;
import com.zq.swatozx.R;
import com.zq.zx.MainActivity;
import com.zq.zx.activity.HandingDynamicsDetailActivity;
import com.zq.zx.activity.MoreNewsActivity;
import com.zq.zx.entity.ArticleListInfo;
import com.zq.zx.enums.IndexEnum;
import com.zq.zx.util.IntentUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicAdapter extends BaseAdapter {

	/**
	 * 办理动态
	 */
	public static int VALUE_DYNANIC = -1;

	/**
	 * Keys sort as text, so the "07_" prefix puts this section before the "08_" catalog section.
	 */
	public static String KEY_DYNANIC = "07_KEY_DYNANIC";

	/**
	 * 提案目录
	 */
	public static int VALUE_CATALOG = -1;

	public static String KEY_CATALOG = "08_KEY_CATALOG";

	private Context context;

	private LayoutInflater mInflater;

	/**
	 * Each section has one nested adapter that lasts as long as this adapter does, so rebinding
	 * can be skipped while it still holds rows.
	 */
	NewsAdapter dynanicAdapter;

	NewsAdapter catalogaAdapter;

	public DynamicAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		dataMap = new HashMap<String, Object>();
		keyList = new ArrayList<String>();
		dynanicAdapter = new NewsAdapter(context,
				IndexEnum.Handle.GetItemValue());
		catalogaAdapter = new NewsAdapter(context,
				IndexEnum.Cataloga.GetItemValue());
	}

	/**
	 * Once the nested adapters are empty, the next getView refills them from dataMap.
	 * VALUE_DYNANIC and VALUE_CATALOG keep their assigned values.
	 */
	public void ClearData() {
		dataMap.clear();
		keyList.clear();
		if (dynanicAdapter != null && dynanicAdapter.getCount() > 0) {
			dynanicAdapter.ClearData();
		}
		if (catalogaAdapter != null && catalogaAdapter.getCount() > 0) {
			catalogaAdapter.ClearData();
		}
	}

	/**
	 * Holds each key's article list. keyList holds the same keys in sorted order so that a row
	 * position maps to a key, and AddData grows both together, which lets getCount read the map
	 * size.
	 */
	private Map<String, Object> dataMap;

	private List<String> keyList;

	/**
	 * 填充数据
	 */
	public void AddData(String key, Object obj) {
		// A key seen for the first time is appended, the list is resorted and the key's view type
		// is assigned. A repeated key only replaces the stored value, so the row count does not
		// change.
		System.out.println("参数 KEY："+key);
		if (!keyList.contains(key)) {
			keyList.add(key);
			Collections.sort(keyList);
			setItemViewType(key);
		}
		if (dataMap.containsKey(key)) {
			dataMap.remove(key);
		}
		dataMap.put(key, obj);
	}

	/**
	 * Maps the dynamic key to 0 and the catalog key to 1 and records them in static fields that
	 * every instance shares; any other key gives -1.
	 */
	private int setItemViewType(String key) {

		int tag = -1;

		if (key.equals(KEY_DYNANIC)) {
			tag = 0;
			VALUE_DYNANIC = tag;
		} else if (key.equals(KEY_CATALOG)) {
			tag = 1;
			VALUE_CATALOG = tag;
		} else {
			tag = -1;
		}

		return tag;
	}

	@Override
	public int getCount() {
		return dataMap.size();
	}

	@Override
	public Object getItem(int position) {
		// For example, with both keys added, position 0 is the handling-news section because of
		// the sorted key order.
		return dataMap.get(keyList.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reads tags from the tapped row view. A missing type falls back to 0 and a missing id
			// to -1, and that id is passed to the detail screen.
			int tag = StringUtils.SafeInt(view.getTag(R.id.TYPE), 0);
			int newsId = StringUtils.SafeInt(view.getTag(R.id.DEFAULT_ID), -1);
			if (tag == IndexEnum.Handle.GetItemValue()) {// 办理动态
				IntentUtil.ShowActivityWithParams((Activity) context,
						HandingDynamicsDetailActivity.class, newsId, "办理动态");
			} else if (tag == IndexEnum.Cataloga.GetItemValue()) {// 提案目录
				IntentUtil.ShowActivityWithParams((Activity) context,
						HandingDynamicsDetailActivity.class, newsId, "提案目录");
			}
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// The cast requires a MainActivity context; the null check only covers a null context.
			final MainActivity mainActivity = (MainActivity) context;
			if (null == mainActivity) {
				return;
			}
			switch (view.getId()) {
			case R.id.item_tv_more:
			case R.id.item__more: {
				// SetNewsView puts this tag on both "more" views. It picks the title and the cid
				// extra, "3" for handling news and "2" for the catalog.
				int type = StringUtils.SafeInt(view.getTag(R.id.TYPE), -1);
				Intent intent = new Intent(context, MoreNewsActivity.class);
				if (type == VALUE_DYNANIC) {
					intent.putExtra("title", "办理动态");
					intent.putExtra("cid", "3");
				} else if (type == VALUE_CATALOG) {
					intent.putExtra("title", "提案目录");
					intent.putExtra("cid", "2");
				}
				mainActivity.startActivity(intent);
			}
				break;
			default:
				break;
			}
		}
	};

	private void SetNewsView(View convertView, ViewHolderNews vnv,
			List<ArticleListInfo> newsList, NewsAdapter adapter, int type) {
		// A null or empty list hides the whole section and leaves the nested list as it was.
		int size = newsList == null ? 0 : newsList.size();
		if (size == 0) {
			vnv.layout_top.setVisibility(View.GONE);
			return;
		} else {
			// 该行列表已绑定有数据的适配器时不再重复填充
			if (adapter != null && adapter.getCount() > 0 && vnv.layout_mylistview.getAdapter() == adapter) {

			} else {
				// Only reached when the nested list isn't already showing this adapter with rows.
				// This way, repeated getView calls for the same row don't reload articles or reset
				// listeners.
				vnv.layout_top.setVisibility(View.VISIBLE);
				adapter.ClearData();
				adapter.AddMoreData(newsList);
				vnv.layout_mylistview.setAdapter(adapter);
				vnv.layout_mylistview.setOnItemClickListener(itemClickListener);
				vnv.item__more.setTag(R.id.TYPE, type);
				vnv.item__more.setOnClickListener(clickListener);
				vnv.item_tv_more.setTag(R.id.TYPE, type);
				vnv.item_tv_more.setOnClickListener(clickListener);
			}

		}
	}

	@Override
	public int getViewTypeCount() {
		// getItemViewType only ever returns 0, 1 or -1.
		return 8;
	}

	@Override
	public int getItemViewType(int position) {
		String key = keyList.get(position);
		if (key.equals(KEY_DYNANIC)) {
			return VALUE_DYNANIC;
		} else if (key.equals(KEY_CATALOG)) {
			return VALUE_CATALOG;
		} else {
			return -1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderNews vnv = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			// Types other than the two sections get no inflated view, so convertView stays as it
			// was passed in.
			if (type == VALUE_DYNANIC || type == VALUE_CATALOG) {
				vnv = new ViewHolderNews();
				convertView = mInflater.inflate(
						R.layout.index_grid_list_item, parent, false);
				vnv.layout_top = (RelativeLayout) convertView
						.findViewById(R.id.layout_top);
				vnv.item__more = (ImageView) convertView
						.findViewById(R.id.item__more);
				vnv.item_tv_more = (TextView) convertView
						.findViewById(R.id.item_tv_more);
				vnv.item_tv_title = (TextView) convertView
						.findViewById(R.id.item_tv_title);
				vnv.layout_gridview = (GridView) convertView
						.findViewById(R.id.layout_gridview);
				vnv.layout_mylistview = (ListView) convertView
						.findViewById(R.id.layout_mylistview);
				vnv.layout_gridview.setSelector(new ColorDrawable(
						Color.TRANSPARENT));
				vnv.layout_mylistview.setSelector(new ColorDrawable(
						Color.TRANSPARENT));
				vnv.layout_gridview.setCacheColorHint(Color.TRANSPARENT);
				vnv.layout_mylistview.setCacheColorHint(Color.TRANSPARENT);

				// The title is set only when the row is first inflated. Recycled views keep it,
				// and that is correct because views are reused per view type.
				String headerTitle = "";
				if (type == VALUE_DYNANIC) {
					headerTitle = "办理动态";
				} else if (type == VALUE_CATALOG) {
					headerTitle = "提案目录";
				}
				vnv.item_tv_title.setText(headerTitle);
				convertView.setTag(vnv);
			}

		} else {
			vnv = (ViewHolderNews) convertView.getTag();
		}
		// 填充数据
		if (type == VALUE_DYNANIC) {
			// 办理动态
			List<ArticleListInfo> dynamicList = (List<ArticleListInfo>) dataMap
					.get(KEY_DYNANIC);
			SetNewsView(convertView, vnv, dynamicList, dynanicAdapter, type);
		} else if (type == VALUE_CATALOG) {
			// 提案目录
			List<ArticleListInfo> catalogList = (List<ArticleListInfo>) dataMap
					.get(KEY_CATALOG);
			SetNewsView(convertView, vnv, catalogList, catalogaAdapter, type);
		}
		return convertView;
	}

	/**
	 * Caches each row's child views so that findViewById runs once per inflated row.
	 */
	private class ViewHolderNews {
		public RelativeLayout layout_top;
		public TextView item_tv_title;
		public ImageView item__more;
		public TextView item_tv_more;
		public GridView layout_gridview;
		public ListView layout_mylistview;
	}
}
