/*
 * Builds a list with at most two kinds of row, one per key: a top row showing the first leader
 * from a result, and a bottom row holding two grids of further leaders. Callers fill it through
 * AddData with KEY_TOP or KEY_BUTTOM. AddData keeps the keys sorted and hands out view-type
 * numbers in the order the keys first arrive, and getView picks a layout by that number. Tapping
 * the top head or a grid cell opens LeaderDetailActivity with the leader id stored in that view's
 * DEFAULT_ID tag. ClearData resets the keys, the type counter and both grid adapters.
 */
package com.zq.zx.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.common.other.StringUtils;
import com.zq.controls.CircleImageView;
import com.zq.controls.MyGridView;
import com.zq.swatozx.R;
import com.zq.zx.activity.LeaderDetailActivity;
import com.zq.zx.entity.CppLeaderListResult;
import com.zq.zx.util.IntentUtil;
import com.zq.zx.util.ZQParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多领导Adapter类
 * 
 */
public class MoreLeaderAdapter extends BaseAdapter {
	/**
	 * Static, so every instance shares it. setItemViewType sets it to the type number KEY_TOP
	 * received, and ClearData leaves it at its last value.
	 */
	public static int VALUE_TOP = -1;
	public static String KEY_TOP = "01_KEY_TOP";

	/**
	 * Shared across instances like VALUE_TOP, but holds the type number given to KEY_BUTTOM.
	 */
	public static int VALUE_BUTTOM = -1;
	public static String KEY_BUTTOM = "02_KEY_BUTTOM";

	private Map<String, Object> dataMap;
	private List<String> keyList;

	private Context context;
	private LayoutInflater mInflater;
	HorizontalListViewAdapter adapter_fu;
	HorizontalListViewAdapter adapter_mi;

	/**
	 * Next view-type number to hand out. It starts at 0 and rises by one for each new recognised
	 * key.
	 */
	private int viewType = 0;

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View v, int position, long arg3) {
			// Reads the leader id that the grid cell carries in its DEFAULT_ID tag, with -1 as
			// fallback. The cast below needs context to be an Activity.
			int id = StringUtils.SafeInt(v.getTag(R.id.DEFAULT_ID), -1);
			IntentUtil.ShowActivityWithParam((Activity) context, LeaderDetailActivity.class, id);
		}
	};
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Only the top row's head layout is wired to this listener, in SetLeaderView.
			switch (v.getId()) {
			case R.id.layout_head:
				int id = StringUtils.SafeInt(v.getTag(R.id.DEFAULT_ID), -1);
				IntentUtil.ShowActivityWithParam((Activity) context, LeaderDetailActivity.class, id);
				break;

			default:
				break;
			}
		}
	};

	public MoreLeaderAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		dataMap = new HashMap<String, Object>();
		keyList = new ArrayList<String>();
		// Each grid has its own child adapter, filled while it is empty or not yet set on that grid
		// (see SetButtomView).
		adapter_fu = new HorizontalListViewAdapter(this.context);
		adapter_mi = new HorizontalListViewAdapter(this.context);
	}

	/**
	 * 清除数据
	 */
	public void ClearData() {
		dataMap.clear();
		keyList.clear();
		viewType = 0;
		if (adapter_fu != null && adapter_fu.getCount() > 0) {
			adapter_fu.ClearData();
		}
		if (adapter_mi != null && adapter_mi.getCount() > 0) {
			adapter_mi.ClearData();
		}
	}

	/**
	 * 添加数据
	 */
	public void AddData(String key, Object obj) {
		System.out.println("参数 KEY：" + key);
		// A repeated key keeps its place and its view type; only its value is replaced below.
		if (!keyList.contains(key)) {
			keyList.add(key);
			// Sorting puts KEY_TOP before KEY_BUTTOM by their prefixes, so the top row is position
			// 0 whatever the add order. Example: adding KEY_BUTTOM and then KEY_TOP gives
			// VALUE_BUTTOM 0, VALUE_TOP 1 and keyList [KEY_TOP, KEY_BUTTOM].
			Collections.sort(keyList);
			setItemViewType(key);
		}
		if (dataMap.containsKey(key)) {
			dataMap.remove(key);
		}
		dataMap.put(key, obj);
	}

	/**
	 * 获取Viewtype
	 */
	private int setItemViewType(String key) {
		// Any key other than the two known ones gets -1 and does not use up a type number.
		int num = -1;
		if (key.equals(KEY_TOP)) {
			num = viewType;
			viewType += 1;
			VALUE_TOP = num;
		} else if (key.equals(KEY_BUTTOM)) {
			num = viewType;
			viewType += 1;
			VALUE_BUTTOM = num;
		}
		return num;
	}

	public int getCount() {
		// dataMap and keyList always hold the same keys, so a position counted here indexes
		// keyList.
		return dataMap.size();
	}

	@Override
	public Object getItem(int position) {
		return dataMap.get(keyList.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolderLeader {
		RelativeLayout layout_head;
		CircleImageView img_head;
		TextView tv_title;
		TextView tv_name;
		TextView tv_position;
	}

	private class ViewHolderButtom {
		MyGridView layout_gridview_fu, layout_gridview_mi;
	}

	@Override
	public int getViewTypeCount() {
		// Fixed pool size. The numbers setItemViewType hands out are 0 and 1 when both keys are
		// added once after construction or a clear.
		return 8;
	}

	@Override
	public int getItemViewType(int position) {
		String key = keyList.get(position);
		if (key.equals(KEY_TOP)) {
			return VALUE_TOP;
		} else if (key.equals(KEY_BUTTOM)) {
			return VALUE_BUTTOM;
		}
		// Keys other than KEY_TOP and KEY_BUTTOM report -1.
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderLeader holderLeader = null;
		ViewHolderButtom holderButtom = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			if (type == VALUE_BUTTOM) {
				holderButtom = new ViewHolderButtom();
				convertView = mInflater.inflate(R.layout.more_leader_buttom_layout, parent, false);
				holderButtom.layout_gridview_fu = (MyGridView) convertView.findViewById(R.id.layout_gridview_fu);
				holderButtom.layout_gridview_fu.setCacheColorHint(Color.TRANSPARENT);
				holderButtom.layout_gridview_mi = (MyGridView) convertView.findViewById(R.id.layout_gridview_mi);
				holderButtom.layout_gridview_mi.setCacheColorHint(Color.TRANSPARENT);
				convertView.setTag(holderButtom);
			} else if (type == VALUE_TOP) {
				holderLeader = new ViewHolderLeader();
				convertView = mInflater.inflate(R.layout.more_leader_top_layout, parent, false);
				holderLeader.layout_head = (RelativeLayout) convertView.findViewById(R.id.layout_head);
				holderLeader.img_head = (CircleImageView) convertView.findViewById(R.id.img_head);
				holderLeader.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holderLeader.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holderLeader.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
				convertView.setTag(holderLeader);
			}
		} else {
			// A recycled view's tag holds the holder of the row type it was built for. Any type
			// other than the top one is read as a bottom holder.
			if (type == VALUE_TOP) {
				holderLeader = (ViewHolderLeader) convertView.getTag();
			} else {
				holderButtom = (ViewHolderButtom) convertView.getTag();
			}
		}
		if (type == VALUE_TOP) {
			SetLeaderView(convertView, holderLeader, (CppLeaderListResult) dataMap.get(KEY_TOP));
		} else if (type == VALUE_BUTTOM) {
			// Both grids read the same KEY_BUTTOM result; the last argument chooses which list
			// goes into which grid.
			SetButtomView(convertView, holderButtom, (CppLeaderListResult) dataMap.get(KEY_BUTTOM), adapter_fu,
					holderButtom.layout_gridview_fu, 0);
			SetButtomView(convertView, holderButtom, (CppLeaderListResult) dataMap.get(KEY_BUTTOM), adapter_mi,
					holderButtom.layout_gridview_mi, 1);
		}
		return convertView;
	}

	private void SetLeaderView(View convertView, ViewHolderLeader holder, CppLeaderListResult data) {
		if (data != null) {
			if (data.getDatas() != null) {
				holder.tv_title.setText(data.getDatas().getTitle());
			}
			// Only the first entry of the main leader list is shown. An empty list leaves the
			// head, name and position as they were.
			if (data.getDatas() != null && data.getDatas().getZhuxilist().size() > 0) {
				if (!TextUtils.isEmpty(data.getDatas().getZhuxilist().get(0).getHeadimg())) {
					holder.img_head.setImageUrl(ZQParams.GetNormalImageParam(data.getDatas().getZhuxilist().get(0).getHeadimg()));
				} else {
					holder.img_head.setImageResource(R.drawable.icon_morentouxiang2x);
				}
				holder.tv_name.setText(data.getDatas().getZhuxilist().get(0).getUsername());
				holder.tv_position.setText(data.getDatas().getZhuxilist().get(0).getLevel());

				// clickListener reads this id back when the head is tapped.
				holder.layout_head.setTag(R.id.DEFAULT_ID, data.getDatas().getZhuxilist().get(0).getId());
				holder.layout_head.setOnClickListener(clickListener);
			}
		}
	}

	private void SetButtomView(View convertView, ViewHolderButtom holder, CppLeaderListResult data,
			HorizontalListViewAdapter myadapter, MyGridView gridview, int fuOrMi) {
		if (data != null && data.getDatas() != null) {
			// 0 fills the first grid from the fuzhuxi list; any other value fills the second grid
			// from the mishuzhang list.
			if (fuOrMi == 0) {
				// The child adapter is filled only while it is empty or not yet set on this grid, so
				// later data for the same key does not refresh a bound grid until ClearData empties it.
				if (data.getDatas().getFuzhuxilist().size() > 0 && (myadapter == null || myadapter.getCount() <= 0 || gridview.getAdapter() != myadapter)) {
					myadapter.ClearData();
					myadapter.AddMoreData(data.getDatas().getFuzhuxilist());
					gridview.setAdapter(myadapter);
					gridview.setOnItemClickListener(itemClickListener);
				}
			} else {
				// Same refill rule as the first grid, applied to the mishuzhang list.
				if (data.getDatas().getMishuzhangelist().size() > 0 && (myadapter == null || myadapter.getCount() <= 0 || gridview.getAdapter() != myadapter)) {
					myadapter.ClearData();
					myadapter.AddMoreData(data.getDatas().getMishuzhangelist());
					gridview.setAdapter(myadapter);
					gridview.setOnItemClickListener(itemClickListener);
				}
			}

		}
	}

}
