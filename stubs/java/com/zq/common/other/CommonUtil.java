// Stand-in for com.zq.common.other.CommonUtil of the maker's missing common library.
package com.zq.common.other;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

public class CommonUtil {

	// 退出时清除内存：结束本应用进程（AppUtil.ForceExit最后调用）
	public static void clearMemory() {
		Process.killProcess(Process.myPid());
	}

	// 交给系统下载管理器下载，完成后在通知栏打开
	public static void download(Activity activity, String url) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}

	public static void startAppByPackageName(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
