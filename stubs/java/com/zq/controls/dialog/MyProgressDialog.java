// Stand-in for the maker's com.zq.controls.dialog.MyProgressDialog (outside library, not in the repository).
package com.zq.controls.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * “请稍候”等待框：转圈加提示文字
 */
public class MyProgressDialog extends ProgressDialog {

	private AsyncTask<?, ?, ?> mTask;
	private boolean mBackCancels = true;

	public MyProgressDialog(Context context, String message) {
		super(context);
		setMessage(message);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 返回键：backCancels 为 true 时关闭等待框并取消 task（task 可为 null），为 false 时不关闭
	 */
	public void setBackClick(MyProgressDialog dialog, AsyncTask<?, ?, ?> task, boolean backCancels) {
		dialog.mTask = task;
		dialog.mBackCancels = backCancels;
	}

	@Override
	public void onBackPressed() {
		if (mBackCancels) {
			cancel();
			if (mTask != null)
				mTask.cancel(true);
		}
	}
}
