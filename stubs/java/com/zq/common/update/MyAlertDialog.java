// Stand-in for com.zq.common.update.MyAlertDialog of the maker's missing common library: shows itself when built.
package com.zq.common.update;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zq.common.R;

public class MyAlertDialog {

	private AlertDialog ad;
	private Window window;

	public MyAlertDialog(Context context) {
		// 调用者从不调用show()，所以创建时即显示
		ad = new AlertDialog.Builder(context).create();
		ad.show();
		window = ad.getWindow();
		window.setContentView(R.layout.zq_alert_dialog_layout);
	}

	public void setCancelable(boolean value) {
		ad.setCancelable(value);
	}

	public void setCanceledOnTouchOutside(boolean value) {
		ad.setCanceledOnTouchOutside(value);
	}

	public void setMessage(String msg) {
		TextView tv = (TextView) window.findViewById(R.id.zq_alert_tv_message);
		tv.setGravity(Gravity.CENTER);
		tv.setText(msg);
	}

	public void setMessageLeft(String msg) {
		TextView tv = (TextView) window.findViewById(R.id.zq_alert_tv_message);
		tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tv.setText(msg);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		setButton(R.id.zq_alert_btn_positive, text, listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		setButton(R.id.zq_alert_btn_negative, text, listener);
	}

	private void setButton(int id, String text, View.OnClickListener listener) {
		Button btn = (Button) window.findViewById(id);
		btn.setText(text);
		btn.setOnClickListener(listener);
		btn.setVisibility(View.VISIBLE);
	}

	public void show() {
		ad.show();
	}

	public void dismiss() {
		ad.dismiss();
	}

	public boolean isShowing() {
		return ad.isShowing();
	}
}
