// Stand-in for com.zq.common.other.ZQActivity of the maker's missing common library.
package com.zq.common.other;

import android.app.Activity;

import com.zq.common.R;

public class ZQActivity {

	// 关闭页面时向右滑出
	public static void RightOut(Activity activity) {
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}
}
