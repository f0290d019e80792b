// Stand-in for com.zq.common.other.Toast of the maker's missing common library (an android.widget.Toast with ToastMessage).
package com.zq.common.other;

import android.content.Context;

public class Toast extends android.widget.Toast {

	public Toast(Context context) {
		super(context);
	}

	public static void ToastMessage(Context context, String msg) {
		makeText(context, msg, LENGTH_SHORT).show();
	}
}
