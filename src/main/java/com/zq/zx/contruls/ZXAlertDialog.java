package com.zq.zx.contruls;

import android.content.Context;

import com.zq.common.update.MyAlertDialog;

/**
 * 选择对话框: the library's MyAlertDialog (a message and up to two buttons, shown when built),
 * built from the calling screen's context.
 */
public class ZXAlertDialog extends MyAlertDialog {

	/**
	 * All behaviour comes from MyAlertDialog, and this subclass adds none.
	 */
	public ZXAlertDialog(Context context) {
		super(context);
	}
}
