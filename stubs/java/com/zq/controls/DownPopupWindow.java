// Stand-in for the maker's com.zq.controls.DownPopupWindow (outside library, not in the repository).
package com.zq.controls;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 下拉列表弹窗：在 anchor 下面列出 items，点击时把位置交给 listener
 */
public class DownPopupWindow extends PopupWindow {

	private final TextView anchor;
	private final int minWidth;

	public DownPopupWindow(Activity activity, ArrayList<String> items, int type, TextView anchor,
			AdapterView.OnItemClickListener listener, String text) {
		super(activity);
		this.anchor = anchor;
		minWidth = (int) (120 * activity.getResources().getDisplayMetrics().density);
		ListView listView = new ListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setTextColor(Color.BLACK);
				return tv;
			}
		});
		listView.setOnItemClickListener(listener);
		setContentView(listView);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	/** 在 anchor 下面显示 */
	public void popupWindwShowing() {
		setWidth(Math.max(anchor.getWidth(), minWidth));
		showAsDropDown(anchor);
	}
}
