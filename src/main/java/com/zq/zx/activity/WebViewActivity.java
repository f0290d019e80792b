/*
 * Shows a web page in a WebView, taking the URL and an optional header title from the launching
 * Intent's "url" and "title" extras. onCreate inflates the layout and calls InitControlsAndBind,
 * which wires the buttons and sizes the header. Only when a network is reported does it configure
 * and load the page and install the page, chrome and download callbacks. Page progress appears
 * either as a modal dialog or as the progress bar, depending on whether the bottom bar is hidden.
 * A file input on the page opens an image or camera chooser, and its pending callback waits in
 * mUploadMessage until onActivityResult hands back a URI.
 */
package com.zq.zx.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zq.common.other.CommonUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.util.AppUtil;

import java.io.File;

@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class WebViewActivity extends BaseActivity implements View.OnClickListener
{

	private String url;

	private String title;

	private TextView tvTitle;

	private ImageButton btnGoBack, btnRefresh;

	private RelativeLayout bottom_bar;

	private WebView webView;

	private ProgressBar progressBar;

	// Old* hold the last sampled positions of the two pointers and New* the current ones; onTouch
	// compares the spans between them to step the zoom.
	float OldX1, OldY1, OldX2, OldY2, NewX1, NewY1, NewX2, NewY2;// 两指按下时及移动后的X、Y坐标

	private final String TAG = "WebView";

	private MyProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webview);
		InitControlsAndBind();
	}

	// Binds views and listeners and sets up the WebView; with no network the page is never loaded
	// and no WebView callbacks are installed, so only the header and buttons respond.
	@SuppressLint("JavascriptInterface")
	private void InitControlsAndBind()
	{
		if (getIntent() != null)
		{
			url = getIntent().getStringExtra("url");
			title = getIntent().getStringExtra("title");
		}
		tvTitle = (TextView) findViewById(com.zq.common.R.id.layout_tv_title);
		bottom_bar = (RelativeLayout) findViewById(R.id.bottom_bar);

		webView = (WebView) findViewById(R.id.webView);

		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		btnGoBack = (ImageButton) findViewById(R.id.btn_goback);
		btnRefresh = (ImageButton) findViewById(R.id.btn_refresh);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		
		// This dialog replaces the progress bar as the loading indicator whenever the bottom bar
		// is GONE; see onPageStarted and onPageFinished.
		dialog = new MyProgressDialog(this, "请稍候");
		
		btnGoBack.setOnClickListener(this);
		btnRefresh.setOnClickListener(this);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The title spans the bar minus 84 dp on each side, converted to pixels, and its width is
		// further capped at the first value of getScreenRect minus 200.
		lp.setMargins(ScreenUtils.dip2px(this, 84), 0, ScreenUtils.dip2px(this, 84), 0);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setLayoutParams(lp);
		tvTitle.setMaxWidth(ScreenUtils.getScreenRect(this)[0] - 200);
		tvTitle.setText(title);

		// Everything below runs only when CheckNetworkState returns true; otherwise the WebView
		// stays blank and has no clients attached.
		if (AppUtil.CheckNetworkState(this))
		{
			progressBar.setVisibility(View.VISIBLE);
			Log.e(TAG, "LoadUrl2");
			LoadUrl();

			// On API 17 and above this activity is exposed to page scripts under the name "wst";
			// on older versions nothing is added and three interface names are removed instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			{
				webView.addJavascriptInterface(this,"wst");
			}
			else
			{
				webView.removeJavascriptInterface("searchBoxJavaBridge_");
				webView.removeJavascriptInterface("accessibility");
				webView.removeJavascriptInterface("accessibilityTraversal");
			}
			
			// Pages that declare no charset are decoded as GB2312.
			webView.getSettings().setDefaultTextEncodingName("GB2312");
			webView.setWebViewClient(new WebViewClient() {
				
				// Mirrors onPageStarted: dismisses the dialog when the bottom bar is gone,
				// otherwise swaps the progress bar back for the refresh button. When no title came
				// in the Intent, the page's own title fills the header.
				@Override
				public void onPageFinished(WebView view, String url) {
					if(bottom_bar.getVisibility()==View.GONE){
						dialog.cancel();
					}else{
						progressBar.setVisibility(View.GONE);
						btnRefresh.setVisibility(View.VISIBLE);
					}
					if (StringUtils.isEmpty(title))
					{
						tvTitle.setText(webView.getTitle());
					}
					System.out.println("url==" + url);
				}
				
				// Shows the modal dialog when the bottom bar is gone; otherwise hides refresh and
				// shows the progress bar until onPageFinished reverses it.
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					if(bottom_bar.getVisibility()==View.GONE){
						dialog.setBackClick(dialog, null, false);
						dialog.show();
					}else{
						progressBar.setVisibility(View.VISIBLE);
						btnRefresh.setVisibility(View.GONE);
					}
				}
				
				// Returning true after loadUrl keeps every followed link inside this same WebView
				// instead of handing it to another app.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			
			// These openFileChooser overloads carry no @Override because older WebView versions
			// call them by name for file inputs. A request is ignored while mUploadMessage still
			// holds an earlier callback, so only one chooser is open at a time.
			webView.setWebChromeClient(new WebChromeClient() {
				public void openFileChooser(ValueCallback<Uri> uploadMsg) {
					if (mUploadMessage == null) {
						mUploadMessage = uploadMsg;
						startActivityForResult(createDefaultOpenableIntent(),
								FILECHOOSER_RESULTCODE);
					}
				}

				public void openFileChooser(ValueCallback<Uri> uploadMsg,
						String acceptType) {
					if (mUploadMessage == null) {
						mUploadMessage = uploadMsg;
						startActivityForResult(createDefaultOpenableIntent(),
								FILECHOOSER_RESULTCODE);
					}
				}

				// Drops acceptType and capture and delegates to the two-argument form with an
				// empty type, so the chooser is always the image/camera one.
				public void openFileChooser(ValueCallback<Uri> uploadMsg,
						String acceptType, String capture) {
					openFileChooser(uploadMsg, "");
				}
			});
			// Hands the URL to CommonUtil.download and shows a toast; when the WebView has no page
			// title, as with a link that led straight to a file, the activity closes.
			webView.setDownloadListener(new DownloadListener() {
				
				@Override
				public void onDownloadStart(String url, String userAgent,
						String contentDisposition, String mimetype,
						long contentLength) {
					CommonUtil.download(WebViewActivity.this, url);
					Toast.makeText(WebViewActivity.this, "正在下载…", Toast.LENGTH_LONG).show();
					if(StringUtils.isEmpty(webView.getTitle())){
						DoBack();
					}
					
				}
			});
		}
	}

	// Applies zoom, layout and JavaScript settings, appends " jzst" to the default user agent so
	// requests from this view carry that marker, then starts loading url.
	private void LoadUrl()
	{
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);// 设置WebView可触摸放大缩小
		webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
		webSettings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
		webSettings.setNeedInitialFocus(true);
		webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
		
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许js自动打开新窗口
		webSettings.setUserAgentString(webSettings.getUserAgentString()
				+ " jzst");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			webSettings.setDisplayZoomControls(false);// 隐藏webview缩放按钮
		}
		
		webView.loadUrl(url);
	}

	// Header back always closes; the bottom-bar back walks the WebView history first and closes
	// only when none is left; refresh reloads and switches to the progress bar at once instead of
	// waiting for onPageStarted.
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.layout_btn_back:
			DoBack();
			break;
		case R.id.btn_goback:
			if (webView.canGoBack())
			{
				webView.goBack();
			}else{
				finishActivity();
			}
			break;
		case R.id.btn_refresh:
			webView.reload();
			btnRefresh.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// webView is assigned only once InitControlsAndBind has run, hence the null check; child
		// views are removed before destroy().
		if (webView != null)
		{
			webView.removeAllViews();
			webView.destroy();
		}
		
		System.gc();
	}

	
	// Shared close path for the header back button and the download listener.
	private void DoBack(){
				finishActivity();
          }


	/*********************************** 双指放大缩小 **********************************************/
	public boolean onTouch(View v, MotionEvent event)
	{
		// When a second finger lands, both positions are stored. Each two-pointer move compares
		// the old and new finger spans and steps the zoom one level when they differ by 25 px or
		// more, then makes the new positions the baseline. Example: old span 100, new span 130
		// gives 30 ≥ 25, so zoomIn. Returning false leaves the event unconsumed.
		switch (event.getAction())
		{
		case MotionEvent.ACTION_POINTER_2_DOWN:
			if (event.getPointerCount() == 2)// 当有两个手指按在屏幕上时，计算两指之间的距离
			{
				OldX1 = event.getX(0);
				OldY1 = event.getY(0);
				OldX2 = event.getX(1);
				OldY2 = event.getY(1);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 2)
			{
				NewX1 = event.getX(0);
				NewY1 = event.getY(0);
				NewX2 = event.getX(1);
				NewY2 = event.getY(1);
				float variationold, variationnew;
				variationold = (float) Math.sqrt(Math.pow((OldX2 - OldX1), 2) + Math.pow((OldY2 - OldY1), 2));
				variationnew = (float) Math.sqrt(Math.pow((NewX2 - NewX1), 2) + Math.pow((NewY2 - NewY1), 2));
				if ((variationold - variationnew) >= 25)
				{
					webView.zoomOut();// 缩放级别-1
				}
				else if ((variationnew - variationold) >= 25)
				{
					webView.zoomIn();// 缩放级别+1
				}
				OldX1 = NewX1;
				OldX2 = NewX2;
				OldY1 = NewY1;
				OldY2 = NewY2;
			}
			break;
		}
		return false;
	}
	
	
	// 网页文件选择（图片上传）支持
	
	protected ValueCallback<Uri> mUploadMessage; 	
	protected int FILECHOOSER_RESULTCODE = 1;
	// Set by createCameraIntent each time a chooser is built, and read back when the camera
	// returns without an Intent.
	private String mCameraFilePath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("返回：", mCameraFilePath);

		// Only acts while a file input is waiting. A returned data URI wins; an OK result with no
		// Intent falls back to the camera file if it exists; otherwise null is delivered, which
		// cancels the page's upload. Clearing mUploadMessage lets the next file input open a
		// chooser.
		if (null != mUploadMessage) {
			Uri result = null;
			if (data != null && resultCode == Activity.RESULT_OK) {
				result = data.getData();
			} 
			
			if (result == null && data == null
			        && resultCode == Activity.RESULT_OK)
			{
			    File cameraFile = new File(mCameraFilePath);
			    if (cameraFile.exists())
			    {
			        result = Uri.fromFile(cameraFile);
			    }
			}
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
	}

	// Builds a chooser whose main target is an openable image picker (EXTRA_INTENT), with camera
	// capture offered as an extra initial choice; building it also resets mCameraFilePath.
	private Intent createDefaultOpenableIntent()
	{
	    // Create and return a chooser with the OPENABLE image
	    // action plus the camera.
	    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	    i.addCategory(Intent.CATEGORY_OPENABLE);
	    i.setType("image/*");

	    Intent chooser = createChooserIntent(createCameraIntent());
	    chooser.putExtra(Intent.EXTRA_INTENT, i);
	    return chooser;
	}

	private Intent createChooserIntent(Intent... intents)
	{
	    Intent chooser = new Intent(Intent.ACTION_CHOOSER);
	    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
	    chooser.putExtra(Intent.EXTRA_TITLE, "请选择");
	    return chooser; 
	}

	private Intent createCameraIntent()
	{
	    // Creates DCIM/Images under public external storage if needed and names the output
	    // <current millis>.jpg, so each capture gets a new file.
	    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    File externalDataDir = Environment
	            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
	    File cameraDataDir = new File(
	            externalDataDir.getPath() + "/Images/");
	    cameraDataDir.mkdirs();
	    mCameraFilePath = cameraDataDir.getPath() + "/"
	            + System.currentTimeMillis() + ".jpg";
	    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
	            Uri.fromFile(new File(mCameraFilePath)));
	    return cameraIntent;
	}
	
	private String css = "<style type='text/css'>img{width:300}" +
            "table{table-layout: fixed;word-break: break-all;width:300}"+
            "div{table-layout: fixed;word-wrap: break-word; width:300}"+
            "P{table-layout: fixed;word-wrap: break-word;width: 300;}</style>";
	
// 图片自适应
	private String JSImageString = "<script type='text/javascript'>function setImageSize(){"+
			"var myimg,oldwidth;"+
			"var maxwidth="+100+";"+
			"for(i=0;i <document.images.length;i++){"+
			"myimg = document.images[i];"+
			"if(myimg.width > maxwidth){"+
			"oldwidth = myimg.width;"+
			"myimg.width = maxwidth;"+
			"myimg.height = myimg.height;"+
			"}"+
			"}"+
			"}"+
			"function recalculateWidth() {" +
			"$('#contentRoot').width(window.innerWidth);" +
			"}" +
			"</script>";
}
