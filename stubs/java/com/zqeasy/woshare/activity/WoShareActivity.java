// Stand-in for com.zqeasy.woshare.activity.WoShareActivity of the WoShare sign-in library: a plain sign-in form, no server of its own.
package com.zqeasy.woshare.activity;

import android.app.Activity;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.Toast;

import com.zq.common.R;
import com.zq.woshare.auth.AuthResponeInfo;

import java.util.UUID;

public abstract class WoShareActivity extends Activity {

	protected View goBackButton;

	protected void clearCookies() {
		CookieManager.getInstance().removeAllCookies(null);
	}

	// 登录表单：账号作为userCode交给success()；每次登录一个新的sessionId，即“密码#随机串”，服务器首次取用户信息时据此核对密码
	protected void InitWoShareView(int openType, String appCode) {
		setContentView(R.layout.woshare_login_layout);
		goBackButton = findViewById(R.id.GSBtnGoback);
		final EditText et_code = (EditText) findViewById(R.id.woshare_et_code);
		final EditText et_pwd = (EditText) findViewById(R.id.woshare_et_pwd);
		findViewById(R.id.woshare_btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = et_code.getText().toString();
				String pwd = et_pwd.getText().toString();
				if (code.length() == 0 || pwd.length() == 0) {
					Toast.makeText(WoShareActivity.this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
				} else {
					success(new AuthResponeInfo(code, pwd + "#" + UUID.randomUUID()));
				}
			}
		});
	}

	public abstract void success(AuthResponeInfo info);

	public abstract void fail();

	public void bindSuccess(String openId, String nickName, String headImg) {
	}

	public void bindFail() {
	}
}
