/*
 * Changes the logged-in user's password. The submit text in the title bar reads the three fields
 * and validates them locally. Only when all checks pass does it start UpdateTack. The task sends
 * the stored user's id with the old and new passwords. It shows the server's verdict as a toast
 * and closes the screen on success. The user is read from ConfigHelper once, when the views are
 * bound, and the task depends on it being present.
 */
package com.zq.zx.user.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.entity.HttpTaskResult;
import com.zq.zx.entity.User;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.ConfigHelper;

public class UpdatePwdActivity extends BaseActivity<Object, Object> implements
		View.OnClickListener {

	TextView layout_tv_title, layout_tv_ok;

	/**
	 * New password, old password, and the repeated new password.
	 */
	EditText etPwd, etOldPwd, etPwd2;

	User user;
	/**
	 * Progress dialog shown while UpdateTack runs and cancelled when it returns.
	 */
	MyProgressDialog dialog;

	/**
	 * Trimmed field text, captured on submit and read by UpdateTack on its background thread.
	 */
	String pwd1, pwd2, oldpwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_updatepwd_layout);
		System.gc();
		InitControlsAndBind();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	private void InitControlsAndBind() {
		user = ConfigHelper.GetUser(this);
		layout_tv_title = (TextView) findViewById(com.zq.common.R.id.layout_tv_title);
		layout_tv_ok = (TextView) findViewById(R.id.layout_tv_ok);
		layout_tv_ok.setText("提交");
		layout_tv_ok.setVisibility(View.VISIBLE);
		layout_tv_ok.setOnClickListener(this);
		dialog = new MyProgressDialog(this, "请稍候");
		ImageView btnBack = (ImageView) findViewById(R.id.layout_btn_back);

		etOldPwd = (EditText) findViewById(R.id.layout_et_oldpwd);
		etPwd = (EditText) findViewById(R.id.layout_et_newpwd);
		etPwd2 = (EditText) findViewById(R.id.layout_et_pwd2);
		layout_tv_title.setText("修改登录密码");
		btnBack.setOnClickListener(this);
	}

	private void DoBack() {
		finishActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Hardware back goes through DoBack, and the default key handling still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DoBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.layout_btn_back) {
			DoBack();
		} else if (v.getId() == R.id.layout_tv_ok
				|| v.getId() == R.id.layout_btn_add) {
			oldpwd = etOldPwd.getText().toString().trim();
			pwd1 = etPwd.getText().toString().trim();
			pwd2 = etPwd2.getText().toString().trim();
			// The checks run in order and stop at the first failure: old password, both new
			// fields, equality, then length. Only pwd2's length is tested because it equals pwd1
			// by then. For example, "abc12" (5 characters) is rejected and "abc123" passes.
			// Surrounding spaces are trimmed first, so they don't count.
			if (StringUtils.isEmpty(oldpwd)) {
				Toast.ToastMessage(this, "请输入旧密码");
			} else if (StringUtils.isEmpty(pwd1)
					|| StringUtils.isEmpty(pwd2)) {
				Toast.ToastMessage(this, "请输入新密码");
			} else if (!pwd1.equals(pwd2)) {
				Toast.ToastMessage(this, "两次输入的新密码不相同");
			} else if (pwd2.length() < 6 || pwd2.length() > 16) {
				Toast.ToastMessage(this, "新密码长度为6-16个字符");
			} else {
				new UpdateTack().execute();
			}
		}
	}

	class UpdateTack extends AsyncTask<Void, Void, HttpTaskResult> {

		@Override
		protected HttpTaskResult doInBackground(Void... params) {
			// Integer.parseInt needs the stored id to be decimal digits; the new password sent is
			// pwd2, which equals pwd1 after validation.
			return ZXFactory.getIntance()
					.getUserDao()
					.UpdatePassword(Integer.parseInt(user.getId()), oldpwd,
							pwd2);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, true);
			dialog.show();
		}

		@Override
		protected void onPostExecute(HttpTaskResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A null result gets the generic error string; any issuccess value other than exactly
			// "true" shows the server's own message and keeps the screen open.
			if (result == null) {
				Toast.ToastMessage(UpdatePwdActivity.this, getResources()
						.getString(R.string.str_error));
			} else if (result.getIssuccess().equals("true")) {
				Toast.ToastMessage(UpdatePwdActivity.this, "密码修改成功");
				finishActivity();
			} else {
				Toast.ToastMessage(UpdatePwdActivity.this, result.getMessage());
			}
		}
	}

}
