/*
 * Shows the sign-in failure message passed as the "result" extra, after SafeString is applied to
 * it. The back button or back key then logs out, returns LOGIN_FAIL and closes the screen.
 */
package com.zq.zx.usercenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zq.common.other.StringUtils;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.util.AppUtil;

public class LoginWoShareReusltActivity extends BaseActivity<Object, Object> {

	private TextView tv_tip;
	private Button btn_back;
	private final String TAG = "LoginWoShareReusltActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gs_login_result);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_tip.setText(StringUtils.SafeString(getIntent().getStringExtra(
				"result")));

		btn_back.setOnClickListener(clickListener);

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_back) {
				DoBack();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs DoBack and is then still passed to the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DoBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void DoBack() {
		AppUtil.DoLogout(this, false);
		// The result is set before finishing, since a result set after finish is not delivered to
		// the caller.
		setResult(ZQConfig.LOGIN_FAIL);
		finishActivity();
	}

}
