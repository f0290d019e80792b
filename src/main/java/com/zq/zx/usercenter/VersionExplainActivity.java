/*
 * Shows version notes that the caller supplies as HTML in the "title" extra. It uses the same web
 * view setup as the agreement screen: single-column layout, largest text, and a progress dialog
 * shown from page start to page finish.
 */
package com.zq.zx.usercenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zq.controls.SuperWebView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.util.ZQParams;

/**
 * 版本说明
 *
 */
public class VersionExplainActivity extends BaseActivity<Object, Object>{

	MyProgressDialog dialog;
	SuperWebView webView;
	WebSettings settings;

	String explain = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the agreement screen's layout, which supplies the title text view and the webView
		// used below.
		setContentView(R.layout.use_agreement_layout);
		initBackView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		if (getIntent() != null) {
			// A missing "title" extra makes getStringExtra return null, which replaces the empty
			// default.
			explain = getIntent().getStringExtra("title");
		}
		System.out.println("=="+explain);
		dialog = new MyProgressDialog(this, null);
		TextView layout_tv_title = (TextView) findViewById(com.zq.common.R.id.layout_tv_title);
		layout_tv_title.setText(getString(R.string.str_version));
		webView = (SuperWebView) findViewById(R.id.webView);
		webView.InitSetting(ZQParams.GetWebParam());
		webView.setSupportZoom(true);
		settings = webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setTextSize(WebSettings.TextSize.LARGEST);
		// The client is installed before the load below, so its page-start callback shows the
		// dialog for this content.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				dialog.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				dialog.setBackClick(dialog,null, false);
				dialog.show();
			}
		});
		// The content comes from the intent, so nothing is fetched. The page-start and page-finish
		// callbacks still show and then hide the dialog. It is loaded as data, not as a URL, so
		// '#' and '%' stay text.
		webView.loadDataWithBaseURL(null, webView.replaceTag(explain), "text/html", "UTF-8", null);
	}
}
