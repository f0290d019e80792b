// Stand-in for com.zq.common.dialog.ZQDialogUtil of the maker's missing common library.
package com.zq.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zq.common.update.IAlertDialogResult;

public class ZQDialogUtil {

	// 取消文字为null或""时只有一个按钮
	public static void ShowDialog(Activity activity, String message, String okText, String cancelText,
			final IAlertDialogResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				result.ResultOK();
			}
		});
		if (cancelText != null && cancelText.length() > 0) {
			builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.ResultCancel();
				}
			});
		}
		builder.show();
	}
}
