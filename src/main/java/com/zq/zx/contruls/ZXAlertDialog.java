package com.zq.zx.contruls;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zq.swatozx.R;

/**
 * 选择对话框: a message and up to two buttons. Building it shows it, as callers never call show();
 * each button's listener dismisses it itself.
 */
public class ZXAlertDialog {

	AlertDialog ad;
	TextView tv_message;
	Button btn_positive;
	Button btn_negative;

	public ZXAlertDialog(Context context) {
		ad = new AlertDialog.Builder(context).create();
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.zx_alert_dialog_layout);
		tv_message = (TextView) window.findViewById(R.id.tv_message);
		btn_positive = (Button) window.findViewById(R.id.btn_positive);
		btn_negative = (Button) window.findViewById(R.id.btn_negative);
	}

	public void setMessage(String message) {
		tv_message.setText(message);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		btn_positive.setText(text);
		btn_positive.setOnClickListener(listener);
		btn_positive.setVisibility(View.VISIBLE);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		btn_negative.setText(text);
		btn_negative.setOnClickListener(listener);
		btn_negative.setVisibility(View.VISIBLE);
	}

	public void dismiss() {
		ad.dismiss();
	}

	public void setCancelable(boolean value) {
		ad.setCancelable(value);
	}

	public void setCanceledOnTouchOutside(boolean value) {
		ad.setCanceledOnTouchOutside(value);
	}
}
