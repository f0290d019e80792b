// Stand-in for the maker's com.zq.controls.util.ScreenUtils (outside library, not in the repository).
package com.zq.controls.util;

import android.content.Context;

public class ScreenUtils {

	/** dp 转 px */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
