// Stand-in for com.zq.common.res.ZQViewData of the maker's missing common library: builds the bottom menu.
package com.zq.common.res;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.common.R;

import java.util.List;

public class ZQViewData {

	public interface IMenuResult {
		// position从1开始
		void turnItem(int position);
	}

	// 每项一个RelativeLayout，tag为其XmlBottomMenu；最后一个参数未用
	public static void setBottomMenu(final Activity activity, final LinearLayout layout, int defaultPos,
			List<XmlBottomMenu> menus, final IMenuResult menuResult, boolean flag) {
		layout.removeAllViews();
		for (int i = 0; i < menus.size(); i++) {
			final int position = i + 1;
			RelativeLayout item = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.zq_bottom_menu_item,
					layout, false);
			item.setTag(menus.get(i));
			((TextView) item.findViewById(R.id.item_tv_name)).setText(menus.get(i).Name);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setItemStyle(activity, layout, position);
					menuResult.turnItem(position);
				}
			});
			layout.addView(item);
		}
		setItemStyle(activity, layout, defaultPos);
	}

	// 选中项用Select图片和颜色，其余用普通的
	private static void setItemStyle(Activity activity, LinearLayout layout, int pos) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			View item = layout.getChildAt(i);
			XmlBottomMenu menu = (XmlBottomMenu) item.getTag();
			boolean selected = pos == i + 1;
			((ImageView) item.findViewById(R.id.item_img)).setImageResource(
					ZQResource.getDrawbleByName(activity, selected ? menu.SelectImageRes : menu.ImageRes));
			((TextView) item.findViewById(R.id.item_tv_name)).setTextColor(activity.getResources().getColor(
					ZQResource.getValueIntByName(activity, selected ? menu.SelectTextColor : menu.TextColor, "color")));
		}
	}
}
