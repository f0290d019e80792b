/*
 * Signs the user in through the WoShare screen this class extends and stores the resulting
 * account. onCreate clears cookies, registers with MyApplication and builds the WoShare view. When
 * authentication succeeds, success starts GetUserInfo, which fetches the profile off the main
 * thread and hands it to setLoginResult. A null result, or an issuccess of "false", logs out and
 * leaves; in the "false" case the server message is shown in LoginWoShareReusltActivity. Otherwise
 * the user, with its code and token, is saved under LOGIN_KEY.
 */
package com.zq.zx.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.zq.common.other.Toast;
import com.zq.swatozx.R;
import com.zq.woshare.auth.AuthResponeInfo;
import com.zq.zx.config.MyApplication;
import com.zq.zx.config.ParamsConfig;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.User;
import com.zq.zx.entity.UserResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.AppUtil;
import com.zq.zx.util.ConfigHelper;
import com.zqeasy.woshare.activity.WoShareActivity;

public class LoginWoShareActivity extends WoShareActivity {

	private final String TAG = "LoginWoShareActivity ";
	private MyApplication application;
	/**
	 * Nothing in this class assigns it, so InitWoShareView always receives -1.
	 */
	private int openType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clearCookies();

		application = (MyApplication) getApplication();
		// The application's activity list is joined here; fail and the success path close this
		// screen through application.finishActivity rather than finish.
		application.addActivity(this);
		getIntent();

		InitWoShareView(openType,"zxst");
		goBackButton.setOnClickListener(clickListener);
	}

	@Override
	public void success(AuthResponeInfo result) {
		System.out.println("usercode=" + result.getUserCode());
		// Order matters: GetUserInfo reads params[0], the session id, and keeps it as the token,
		// and reads params[1] as the user code.
		new GetUserInfo().execute(new String[] { result.getSessionId(),
				result.getUserCode() });
	}

	@Override
	public void fail() {
		application.finishActivity(this);
	}

	@Override
	public void bindSuccess(String openId, String nickName, String headImg) {
		System.out.println("openId = " + openId);
		System.out.println("nickName = " + nickName);
		System.out.println("headImg = " + headImg);
		super.bindSuccess(openId, nickName, headImg);
	}

	@Override
	public void bindFail() {
		finish();
		super.bindFail();
	}

	protected void setLoginResult(String token, String ucode, UserResult result) {
		// error 请求异常 false 失败
		if (result == null) {
			AppUtil.DoLogout(this, false);
			Toast.ToastMessage(this, getResources().getString(R.string.str_error));
			finish();
		} else if (result.getIssuccess().equals("false")) {
			AppUtil.DoLogout(this, false);
			Intent intent = new Intent(this, LoginWoShareReusltActivity.class);
			intent.putExtra("result", result.getMessage());
			startActivity(intent);
			finish();
		} else {
			User user = result.getDatas();
			// The code and token from the sign-in are set on the user before it is serialized and
			// saved, so the stored account includes them.
			user.setUcode(ucode);
			user.setToken(token);

			ConfigHelper.SetSharePReferencesValue(ZQConfig.LOGIN_KEY,
					ConfigHelper.SetUserInfo(user), Context.MODE_PRIVATE, this);

			// LOGIN_SUCCESS tells the caller that the login succeeded.
			setResult(ParamsConfig.LOGIN_SUCCESS);
			application.finishActivity(this);
		}

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.GSBtnGoback) {
				DoBack();
			}
		}
	};

	private void DoBack() {
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		DoBack();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class GetUserInfo extends AsyncTask<String, Integer, UserResult> {

		/**
		 * Kept in fields because onPostExecute receives only the result and still needs both
		 * values for setLoginResult.
		 */
		private String token;
		private String ucode;

		@Override
		protected UserResult doInBackground(String... params) {
			token = params[0];
			ucode = params[1];
			// The argument order here is user code first, then token.
			return ZXFactory.getIntance().getUserDao()
					.GetUserInfo(ucode, token);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			setLoginResult(token, ucode, result);
			super.onPostExecute(result);
		}

	}
}
