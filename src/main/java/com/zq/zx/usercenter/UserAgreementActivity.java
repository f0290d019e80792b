/*
 * Shows the user agreement in a SuperWebView. LoadTask fetches the agreement in the background; if
 * the result and its data are present it loads the content as HTML, otherwise a toast reports an
 * error. The WebViewClient, installed first, shows the progress dialog when a page starts and
 * cancels it when the page finishes. No dialog is shown in onPreExecute, so it covers page loading
 * rather than the network fetch.
 */
package com.zq.zx.usercenter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.SuperWebView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.bean.User;
import com.zq.zx.config.InfoConfig;
import com.zq.zx.config.MyApplication;
import com.zq.zx.entity.AgreeTopModelFromAppIDResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.ZQParams;

/**
 * 用户协议
 * 
 */
public class UserAgreementActivity extends BaseActivity<Object, Object>
		implements View.OnClickListener {

	User user;
	MyApplication application;
	SuperWebView webView;
	WebSettings settings;
	MyProgressDialog dialog;
	int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.use_agreement_layout);
		initBackView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		user = InfoConfig.GetUserInfo(this);
		TextView layout_tv_title = (TextView) findViewById(com.zq.common.R.id.layout_tv_title);
		dialog = new MyProgressDialog(this, null);
		webView = (SuperWebView) findViewById(R.id.webView);
		// The "type" extra is parsed with 1 as the fallback.
		type = StringUtils.SafeInt(getIntent().getStringExtra("type"), 1);
		layout_tv_title.setText(getString(R.string.str_agreement));
		webView.InitSetting(ZQParams.GetWebParam());
		webView.setSupportZoom(true);
		settings = webView.getSettings();
		// Single-column layout fits the content to the screen width, and the largest text size is
		// applied on top of the base settings from InitSetting.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setTextSize(WebSettings.TextSize.LARGEST);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				dialog.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				dialog.setBackClick(dialog, null, false);
				dialog.show();
			}
		});

		// The task starts only after the client is installed, so the page callbacks already apply
		// when the content is loaded.
		new LoadTask().execute();
	}

	private void DoBack() {
		finishActivity();
	}

	class LoadTask extends AsyncTask<Void, Integer, AgreeTopModelFromAppIDResult> {

		@Override
		protected AgreeTopModelFromAppIDResult doInBackground(Void... params) {
			// The argument to GetTopModelFromAppID is fixed in this call and not taken from the
			// intent.
			return ZXFactory.getIntance().getAppUseAgreeDao()
					.GetTopModelFromAppID(7);
		}

		@Override
		protected void onPostExecute(AgreeTopModelFromAppIDResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A null result and a result with no data both count as failure, and the web view is
			// then left without content.
			if (result == null || result.getData() == null) {
				Toast.ToastMessage(UserAgreementActivity.this, getResources()
						.getString(R.string.str_error));
			} else {
				// The HTML is loaded as data, not as a URL, so '#' and '%' in it stay text.
				webView.loadDataWithBaseURL(null,
						webView.replaceTag(result.getData().getContent()),
						"text/html", "UTF-8", null);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;

		default:
			break;
		}
	}
}
