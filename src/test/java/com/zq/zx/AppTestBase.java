/*
 * Base class for the Robolectric tests. Each test class gets one stub ZXServer on a free port.
 * Before every test, ZQConfig's service and app URLs are pointed at that server and its data store
 * is snapshotted, and the snapshot is restored after the test. The main looper is paused, so
 * waitFor alternates between idling it and short sleeps while real AsyncTask threads run. The
 * other helpers build and follow activities, simulate gestures and network failure, read views,
 * and look up server data or log in on top of that.
 */
package com.zq.zx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zq.server.ZXServer;
import com.zq.swatozx.R;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.User;
import com.zq.zx.entity.UserResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.ConfigHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * 测试基类：启动替代服务器（stubs/server），把 ZQConfig 的服务地址指向它，并提供等待异步任务的方法。
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

	protected static ZXServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 asks for any free port, which is why every URL is read from getBaseUrl rather
		// than written out.
		server = new ZXServer(0);
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private String seed;

	/** 指向替代服务器，并记下它的数据，测试后复原。 */
	@Before
	public void pointAtServer() {
		// These static fields are reset before every test because serverDown rewrites SERVICE_URL
		// and the change would otherwise carry over to later tests.
		ZQConfig.SERVICE_URL = server.getBaseUrl();
		ZQConfig.APP_URL = server.getBaseUrl();
		// The seed is kept as a JSON string, an independent copy, so in-place edits a test makes
		// to the store cannot alter it.
		seed = server.getStore().toJSONString();
	}

	/** 等仍在后台运行的 AsyncTask 结束并处理其回调，免得它落到下一个测试里。 */
	@After
	public void finishTasks() {
		// Background tasks are drained before the data is restored, so a late request cannot read
		// or change the reset store.
		waitForTasks();
		// Clearing and refilling keeps the same store object the server reads, instead of
		// replacing it.
		server.getStore().clear();
		server.getStore().putAll(JSON.parseObject(seed));
	}

	/** 等后台的 AsyncTask 都结束，并处理其回调。 */
	protected static void waitForTasks() {
		// Done when no pool thread is running a task. Because waitFor idles the main looper on
		// every round, the callbacks that finished tasks post to the main thread run as well.
		waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
	}

	/** 打开主界面底部的第 index 个标签，随即离开；等加载结果迟到后处理完。 */
	protected static void leaveTabAtOnce(int index) {
		// setup() takes the activity through create, start and resume, which starts its first
		// loads.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		((ViewGroup) controller.get().findViewById(R.id.layout_bottom_menu)).getChildAt(index).performClick();
		// Tearing the activity down right after the click leaves the tab's request in flight, so
		// its result arrives after destroy.
		controller.pause().stop().destroy();
		waitForTasks();
		// Also advances the clock so that delayed messages posted by those late callbacks run
		// inside this test.
		idleFor(100);
	}

	/** 服务器连不上：SERVICE_URL 指向本机一个已关闭的端口。 */
	protected static void serverDown() throws IOException {
		// Binding a loopback socket and closing it at the end of the try block leaves a port with
		// nothing listening, so later requests fail to connect.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			ZQConfig.SERVICE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		}
	}

	/** 断网：没有可用的网络连接。 */
	protected static void offline() {
		// With the active network info set to null, the app sees no connection.
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** 网页以数据载入（loadDataWithBaseURL）的内容，没有则为 null。 */
	protected static String loaded(WebView webView) {
		ShadowWebView.LoadDataWithBaseURL data = shadowOf(webView).getLastLoadDataWithBaseURL();
		return data == null ? null : data.data;
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** 运行主线程消息，直到条件成立（AsyncTask 在后台线程真实执行，最多等 15 秒）。 */
	protected static void waitFor(BooleanSupplier condition) {
		// The deadline is 15 seconds. Each round idles the looper before checking, so a condition
		// that becomes true once posted work runs is seen at once, without sleeping.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The deadline is checked only after a failed check, so at least one idle and one
			// check always happen.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			try {
				// The 20 ms pause gives the background threads time to progress, because the
				// paused looper only runs when idle is called.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** 让主线程的时钟前进，运行到期的延迟消息。 */
	protected static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** 在控件上按下、拖动、抬起：下拉刷新、上拉加载的手势。 */
	protected static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// All three events share the down time t, and their event times are 0, 10 and 20 ms later.
		// The finger moves in one step from fromY to toY at x 10, so drag(v, 10, 700) is a
		// 690-pixel pull down.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	/** 用点击启动的那个 Intent 建出目标界面，等它的加载结束。 */
	protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// Takes the next started Intent off the shadow's queue, so each call consumes one start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// Built from that same Intent, so the target activity sees the extras the click put in.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		waitFor(AppTestBase::settled);
		return activity;
	}

	/** 等待框都已关闭。 */
	protected static boolean settled() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Also true when no dialog has been shown at all, so screens without a wait dialog count
		// as settled at once.
		return d == null || !d.isShowing();
	}

	/** 界面上该 id 的 TextView 的文字。 */
	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** 在该 id 的输入框里填入文字。 */
	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** 列表第 pos 行（不在屏幕内的也可） */
	protected static View row(GridView grid, int pos) {
		// Asks the adapter for a new row with no recycled view, so rows the grid never laid out
		// can be inspected too.
		return grid.getAdapter().getView(pos, null, grid);
	}

	/** 服务器数据里 list 中该 id 的记录，没有则为 null。 */
	protected static JSONObject stored(String list, String id) {
		// Returns the first record in that list whose id string equals the given id.
		for (Object x : server.getStore().getJSONArray(list)) {
			if (((JSONObject) x).getString("id").equals(id)) {
				return (JSONObject) x;
			}
		}
		return null;
	}

	/** 以种子账号登录：与 LoginWoShareActivity 一样以新会话id取用户信息并存入本地。 */
	protected static User login(String userCode) {
		// Fetches the user through the app's own DAO from the stub server, using a session id
		// built from the user code. The same code and session id are then set on the user before
		// it is saved under LOGIN_KEY in private shared preferences.
		UserResult result = ZXFactory.getIntance().getUserDao().GetUserInfo(userCode, "123456#" + userCode);
		User user = result.getDatas();
		user.setUcode(userCode);
		user.setToken("123456#" + userCode);
		ConfigHelper.SetSharePReferencesValue(ZQConfig.LOGIN_KEY, ConfigHelper.SetUserInfo(user),
				Context.MODE_PRIVATE, context());
		return user;
	}
}
