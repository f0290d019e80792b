// Stand-in for com.zq.common.screen.DisplayUtil of the maker's missing common library.
package com.zq.common.screen;

import android.content.Context;

public class DisplayUtil {

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
