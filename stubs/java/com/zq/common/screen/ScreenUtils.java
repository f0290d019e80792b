// Stand-in for com.zq.common.screen.ScreenUtils of the maker's missing common library.
package com.zq.common.screen;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	// {宽, 高}，单位px
	public static int[] getScreenRect(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static int GetScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
