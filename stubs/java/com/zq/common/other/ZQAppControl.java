// Stand-in for com.zq.common.other.ZQAppControl of the maker's missing common library.
package com.zq.common.other;

import android.app.ActivityManager;
import android.content.Context;

public class ZQAppControl {

	// 该包名的进程是否在前台
	public static boolean GetTopApp(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.processName.equals(packageName))
				return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		}
		return false;
	}
}
