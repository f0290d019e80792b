/*
 * Robolectric tests that drive the search screen, the embedded web page and the main screen's
 * network notice through their views, then check adapters, spans, toasts, dialogs, started intents
 * and WebView shadow state. Each test builds activities with Robolectric, clicks or drags views,
 * and then either polls with waitFor until a progress dialog closes or advances the clock with
 * idleFor; the shared test server and helpers such as follow, drag, login and offline come from
 * AppTestBase. The private helpers wrap the repeated gestures, and pickType must run before search
 * for a search type to apply. MediaProvider, registered under the authority "media", answers any
 * call with a fixed content Uri so the file chooser can run.
 */
package com.zq.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zq.controls.SuperWebView;
import com.zq.swatozx.R;
import com.zq.zx.activity.AdviceDetailActivity;
import com.zq.zx.activity.ClueDetailActivity;
import com.zq.zx.activity.HandingDynamicsDetailActivity;
import com.zq.zx.activity.SearchActivity;
import com.zq.zx.activity.WebViewActivity;
import com.zq.zx.adapter.SearchAdviceAdapter;
import com.zq.zx.adapter.SearchArtAadapter;
import com.zq.zx.adapter.SearchClueAdapter;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.user.activity.UserCenterIndexActivity;
import com.zq.zx.util.ConfigHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索（类型、历史、分页、详情）、内嵌网页（刷新、后退、下载、选择文件）、网络变化提示。
 */
public class SearchWebJobsTest extends AppTestBase {

	/** 三种类型各搜一次，结果由对应的适配器显示并标出关键字；点结果打开对应的详情 */
	@Test
	public void searchEachTypeMarksKeywordAndOpensDetail() {
		SearchActivity search = openSearch();
		String[] words = { "读书", "公交", "排水" };
		Class<?>[] adapters = { SearchArtAadapter.class, SearchAdviceAdapter.class, SearchClueAdapter.class };
		Class<?>[] details = { HandingDynamicsDetailActivity.class, AdviceDetailActivity.class, ClueDetailActivity.class };
		String[] types = { "文章", "建议", "提案线索" };
		// Index i selects the same slot in words, adapters, details and types, so the four arrays
		// must keep the order of the type popup: 0 article, 1 advice, 2 proposal clue.
		for (int i = 0; i < 3; i++) {
			pickType(search, i);
			assertEquals(types[i], ((TextView) search.findViewById(R.id.layout_tv_title)).getText().toString());
			search(search, words[i]);
			ListView list = search.findViewById(R.id.layout_listview);
			assertEquals(adapters[i], list.getAdapter().getClass());
			// The first row is built straight from the adapter so its title can be read without
			// laying out the ListView.
			View row = list.getAdapter().getView(0, null, list);
			CharSequence title = ((TextView) row.findViewById(R.id.item_tv_title)).getText();
			Spanned marked = (Spanned) title;
			// Exactly one coloured span is expected, and its start and end must cut out the
			// keyword; for i = 0 the marked substring must be "读书".
			ForegroundColorSpan[] spans = marked.getSpans(0, title.length(), ForegroundColorSpan.class);
			assertEquals(1, spans.length);
			assertEquals(words[i], title.subSequence(marked.getSpanStart(spans[0]), marked.getSpanEnd(spans[0])).toString());

			// The click only records the started intent, so the detail activity is then built by
			// hand from that intent, which carries its extras.
			list.performItemClick(row, 0, 0);
			Intent intent = shadowOf(search).getNextStartedActivity();
			assertEquals(details[i].getName(), intent.getComponent().getClassName());
			Activity detail = Robolectric.buildActivity(details[i].asSubclass(Activity.class), intent).setup().get();
			TextView tvTitle = detail.findViewById(R.id.tv_title);
			// The detail title arrives after an asynchronous load, so the test polls until it
			// equals the plain text of the list title.
			waitFor(() -> title.toString().equals(tvTitle.getText().toString()));
		}
	}

	/** 回车键的检查（空、超过 30 字）只弹出空提示不搜索；没有结果时显示“查找不到相关内容” */
	@Test
	public void enterKeyChecksAndNoResult() {
		SearchActivity search = openSearch();
		EditText et = search.findViewById(R.id.layout_et_search);
		ListView list = search.findViewById(R.id.layout_listview);
		// The second string is three runs of ten characters plus one, 31 in all, one past the
		// 30-character limit.
		String[] rejected = { "", "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一" };
		for (String text : rejected) {
			// The count is taken before each attempt so the +1 check holds no matter how many
			// toasts earlier steps showed.
			int toasts = ShadowToast.shownToastCount();
			et.setText(text);
			et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			assertEquals("", ShadowToast.getTextOfLatestToast());
			// A null adapter shows that no search ran for the rejected input.
			assertNull(list.getAdapter());
		}
		et.setText("没有这个词");
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// The empty view is checked only after the progress dialog for this search has closed.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, search.findViewById(R.id.layout_empty).getVisibility());
		assertEquals("查找不到相关内容", ((TextView) search.findViewById(R.id.layout_tv_notdata)).getText().toString());
		// 回车搜索不记入历史
		assertNull(ConfigHelper.GetHistoryInfo(search, ZQConfig.HISTORY_ART_KEY));
	}

	/** 每种类型各自的搜索历史（不重复），点一条重新搜索，清除按钮清空 */
	@Test
	public void historyPerTypeRerunAndClear() {
		SearchActivity search = openSearch();
		search(search, "读书");
		search(search, "提案");
		// The third search repeats the first word, so the article history must end with two
		// entries rather than three.
		search(search, "读书");
		// Type 1 (advice) shows an empty history, which shows that each type keeps its own list.
		pickType(search, 1);
		ListView history = search.findViewById(R.id.layout_histoty);
		assertEquals(0, history.getAdapter().getCount());
		pickType(search, 0);
		assertEquals(View.VISIBLE, search.findViewById(R.id.relation_histoty).getVisibility());
		assertEquals(2, history.getAdapter().getCount());
		assertEquals("读书", history.getAdapter().getItem(0));

		// Clicking a history entry fills the box, hides the history panel and reruns the search;
		// with this word it yields one result row.
		history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("读书", ((EditText) search.findViewById(R.id.layout_et_search)).getText().toString());
		assertEquals(View.GONE, search.findViewById(R.id.relation_histoty).getVisibility());
		assertEquals(1, ((ListView) search.findViewById(R.id.layout_listview)).getAdapter().getCount());

		// Type 0 is picked again so the history list is bound to the article history before the
		// clear button empties it.
		pickType(search, 0);
		search.findViewById(R.id.layout_btn).performClick();
		assertEquals(0, history.getAdapter().getCount());
		assertNull(ConfigHelper.GetHistoryInfo(search, ZQConfig.HISTORY_ART_KEY));
	}

	/** 上拉加载下一页，最后一页不满 10 条后提示“数据已经加载完毕”；下拉重新从第一页搜索 */
	@Test
	public void pagingResults() throws Exception {
		SearchActivity search = openSearch();
		search(search, "关于");
		ListView list = search.findViewById(R.id.layout_listview);
		// A full page holds 10 rows; the server has 11 matches for this word, so page 2 holds one
		// row, fewer than 10, which marks the end.
		assertEquals(10, list.getAdapter().getCount());
		View pull = search.findViewById(R.id.layout_pull_refresh_view);
		// 第 2 页没能载入（服务器连不上）：再上拉时仍载入第 2 页
		serverDown();
		pull(pull, -1);
		waitFor(() -> search.getString(R.string.str_error).equals(ShadowToast.getTextOfLatestToast()));
		// Pointing ZQConfig.SERVICE_URL back at the test server lets the next pull load page 2 and
		// reach 11 rows.
		ZQConfig.SERVICE_URL = server.getBaseUrl();
		pull(pull, -1);
		waitFor(() -> list.getAdapter().getCount() == 11);
		// A pull after the short last page is checked at once against the "all loaded" toast.
		pull(pull, -1);
		assertEquals("数据已经加载完毕", ShadowToast.getTextOfLatestToast());
		// Pulling down (direction 1) searches again from page 1, so the count drops back to 10.
		pull(pull, 1);
		waitFor(() -> list.getAdapter().getCount() == 10 && !ShadowDialog.getLatestDialog().isShowing());
		// 断网时下拉：刷新头收起，不会一直转
		offline();
		pull(pull, 1);
		// Child 0 of the pull view is the refresh header; offline, it must be hidden again after
		// the pull rather than keep spinning.
		assertEquals(View.GONE, ((ViewGroup) pull).getChildAt(0).getVisibility());
	}

	/** “我的提案”打开内嵌网页：加载地址、标题、链接留在页内、刷新、网页后退、到第一页后关闭 */
	@Test
	public void webViewLoadsRefreshesAndGoesBack() {
		login("weiyuan01");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.layout_btn_login).performClick();
		// A logged-in user clicking the login button is taken to the user centre, whose "my
		// proposals" row opens the web page.
		Activity user = follow(main, UserCenterIndexActivity.class);
		user.findViewById(R.id.layout_myProposal).performClick();
		WebViewActivity web = follow(user, WebViewActivity.class);
		WebView view = web.findViewById(R.id.webView);
		assertTrue(view instanceof SuperWebView);
		ShadowWebView shadow = shadowOf(view);
		String url = web.getIntent().getStringExtra("url");
		// The address comes from the "url" extra set by the user centre and must be the exact one
		// loaded first.
		assertEquals("http://proposal.example/zx/login.asp?msg=", url);
		assertEquals(url, shadow.getLastLoadedUrl());
		assertEquals("我的提案", ((TextView) web.findViewById(R.id.layout_tv_title)).getText().toString());
		// Returning true while loading the link into the same view keeps navigation inside the
		// page, so the last loaded URL becomes url + "next".
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, url + "next"));
		assertEquals(url + "next", shadow.getLastLoadedUrl());
		// The shadow has no real navigation history, so two entries are pushed by hand; the first
		// back press can then go back inside the page.
		shadow.pushEntryToHistory(url);
		shadow.pushEntryToHistory(url + "next");
		shadow.getWebViewClient().onPageFinished(view, url + "next");
		assertEquals(View.GONE, web.findViewById(R.id.progressBar).getVisibility());

		// Refresh calls reload once, shows the progress bar and hides the refresh button until the
		// next page finishes.
		web.findViewById(R.id.btn_refresh).performClick();
		assertEquals(1, shadow.getReloadInvocations());
		assertEquals(View.VISIBLE, web.findViewById(R.id.progressBar).getVisibility());
		assertEquals(View.GONE, web.findViewById(R.id.btn_refresh).getVisibility());

		web.findViewById(R.id.btn_goback).performClick();
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(web.isFinishing());
		// With only the first entry left, the back button closes the activity instead of going
		// back.
		web.findViewById(R.id.btn_goback).performClick();
		assertTrue(web.isFinishing());
	}

	/** 下载链接交给 CommonUtil.download 并提示“正在下载…”；文件输入给出拍照或相册的选择；返回箭头关闭 */
	@Test
	public void webViewDownloadAndFileChooser() throws Exception {
		// The page is a PNG served by the test server, and onPageFinished is called by hand
		// because the shadow WebView loads nothing.
		String page = server.getBaseUrl() + "files/focus_blue.png";
		Intent intent = new Intent(context(), WebViewActivity.class).putExtra("url", page);
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebView view = web.findViewById(R.id.webView);
		ShadowWebView shadow = shadowOf(view);
		shadow.getWebViewClient().onPageFinished(view, page);
		assertEquals(view.getTitle(), ((TextView) web.findViewById(R.id.layout_tv_title)).getText().toString());

		// The download listener receives the URL with MIME type image/png and length 0; the
		// DownloadManager shadow must then hold exactly one request.
		shadow.getDownloadListener().onDownloadStart(page, "", "", "image/png", 0);
		DownloadManager dm = (DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		assertEquals("正在下载…", ShadowToast.getTextOfLatestToast());
		assertFalse(web.isFinishing());

		// Android 5.0 以前的 WebView 对文件输入调用 openFileChooser；相机的 file 地址由系统媒体库换成 content 地址
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		List<Uri> chosen = new ArrayList<Uri>();
		WebChromeClient chrome = shadow.getWebChromeClient();
		// The three-argument openFileChooser is looked up by reflection on the concrete client
		// class, with signature (ValueCallback, String, String).
		Method open = chrome.getClass().getMethod("openFileChooser", ValueCallback.class, String.class, String.class);
		open.setAccessible(true);
		// chosen::add serves as the page's callback and collects whatever Uri the activity hands
		// back.
		open.invoke(chrome, (ValueCallback<Uri>) chosen::add, "image/*", "");
		Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("请选择", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// An OK result carrying a picked content Uri must reach the callback once, as that same
		// Uri.
		shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(1, chosen.size());
		assertEquals(picked, chosen.get(0));

		web.findViewById(R.id.layout_btn_back).performClick();
		assertTrue(web.isFinishing());
	}

	/** MainActivity 注册的网络变化提示：移动网络提示流量，换到 WiFi 关掉提示，没有网络时提示检查设置 */
	@Test
	public void networkChangeNotices() {
		// recreate() mimics a rotation; exactly one registered receiver afterwards shows the first
		// instance's receiver did not stay registered.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();// 旋转屏幕后只有一个提示
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// An active mobile connection must raise the mobile-data notice after the broadcast is
		// delivered.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// idleFor(10) lets the broadcast and the dialog it opens be processed before the checks.
		idleFor(10);
		AlertDialog mobile = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.str_3g_internet), message(mobile));
		assertTrue(mobile.isShowing());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idleFor(10);
		assertFalse(mobile.isShowing());
		// Switching to WiFi dismisses the same dialog and creates no new one, so the latest alert
		// is still the mobile one.
		assertEquals(mobile, ShadowAlertDialog.getLatestAlertDialog());

		// A null active network counts as no connection and raises the "check settings" notice.
		shadowOf(cm).setActiveNetworkInfo(null);
		context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idleFor(10);
		AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.str_no_internet), message(none));
		// The buttons live in the custom alert layout of the common module, so they are found in
		// the dialog's window rather than with getButton.
		TextView know = none.getWindow().findViewById(com.zq.common.R.id.zq_alert_btn_negative);
		assertEquals(main.getString(R.string.str_know), know.getText().toString());
		know.performClick();
		assertFalse(none.isShowing());
	}

	/** 首页顶栏的搜索按钮打开 SearchActivity */
	private static SearchActivity openSearch() {
		// The search button only records an intent; the test checks its target and builds
		// SearchActivity from that intent.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.layout_btn_search).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	/** 在下拉框里选类型 */
	private static void pickType(SearchActivity search, int position) {
		search.findViewById(R.id.layout_choice).performClick();
		// The latest popup's content view is the type list; its position is passed as both the
		// position and the id.
		ListView items = (ListView) shadowOf(search.getApplication()).getLatestPopupWindow().getContentView();
		items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
		// idleFor(300) lets the popup close and the type title update before the caller reads it.
		idleFor(300);
	}

	/** 输入关键字，点搜索按钮，等结果回来 */
	private static void search(SearchActivity search, String word) {
		((EditText) search.findViewById(R.id.layout_et_search)).setText(word);
		search.findViewById(R.id.btn_search).performClick();
		// The progress dialog is captured right after the click so the wait tracks this search's
		// dialog and not a later one.
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
	}

	/** 在下拉刷新控件上拖动：direction 1 向下（刷新），-1 向上（下一页） */
	private static void pull(View pull, int direction) {
		idleFor(100);
		// Child 1 of the pull view is the scrolling content, child 0 the refresh header.
		ScrollView scroll = (ScrollView) ((ViewGroup) pull).getChildAt(1);
		// For an upward pull the content is scrolled to its bottom (its child's height); for a
		// downward pull to its top, so the pull view sees the matching edge.
		scroll.scrollTo(0, direction < 0 ? scroll.getChildAt(0).getHeight() : 0);
		float y = pull.getHeight() / 2f;
		// The drag is 200 dp converted to pixels; at density 2.0 with direction -1 it is -400 px,
		// an upward drag from mid-height.
		float dy = direction * 200 * pull.getResources().getDisplayMetrics().density;
		drag(pull, y, y + dy);
		// The 600 ms idle lets the release animation finish and the load begin before the caller
		// checks results.
		idleFor(600);
	}

	/** 系统媒体库的替身（Robolectric 中没有）：扫描文件时回一个 content 地址 */
	public static class MediaProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Every call, whatever its method, returns a bundle whose EXTRA_STREAM is one fixed
			// content Uri; the other operations return null, 0 or true.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	private static String message(AlertDialog dialog) {
		// The message sits in a TextView of the common module's custom alert layout, so it is read
		// from the window and not from the dialog's own message.
		return ((TextView) dialog.getWindow().findViewById(com.zq.common.R.id.zq_alert_tv_message)).getText().toString();
	}
}
