/*
 * Drives MainActivity under Robolectric through start-up and its top-level controls. Each test
 * calls start() for a fresh, fully set-up activity, then checks one area: the welcome image, the
 * update notice, bottom-menu fragments, top-bar layout, the share chooser, back-button exit, or
 * the search and avatar launches. The update case is chosen by editing the version entry in the
 * shared server store. That edit must come before start(), because the notice is already showing
 * when start() returns. restoreVersion puts the entry back after every test.
 */
package com.zq.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zq.swatozx.R;
import com.zq.zx.activity.ProvideSomethingActivity;
import com.zq.zx.activity.SearchActivity;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.fragment.DynamicOtherFragment;
import com.zq.zx.fragment.GoIntoFragment;
import com.zq.zx.fragment.HomeFragment;
import com.zq.zx.fragment.UserCenterFagment;
import com.zq.zx.user.activity.UserCenterIndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * 主界面的工作：欢迎图片与检查更新、底部菜单、分享、退出、搜索与头像按钮。
 */
public class MainJobsTest extends AppTestBase {

	/**
	 * Set by start(); welcome(), assertShown and the tests read views from it, so each test must
	 * call start() first.
	 */
	private MainActivity activity;

	/** 异步任务在 execute() 时就地执行，结果照常经主线程的消息送回（setup() 会处理）。 */
	@Before
	public void runTasksInPlace() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Runs after every test and resets version "1" with no forced update, because several tests
	 * overwrite these shared store fields.
	 */
	@After
	public void restoreVersion() {
		JSONObject version = server.getStore().getJSONObject("version");
		version.put("Version", "1");
		version.put("IsForcedUpdate", "false");
	}

	private MainActivity start() {
		// setup() runs create, start and resume. The version check has already answered by the
		// time this returns, which is why tests inspect the dialog straight away.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		return activity;
	}

	private View welcome() {
		return activity.findViewById(R.id.ibtn_welcome);
	}

	// 启动：欢迎图片盖在首页上，服务器没有新版本，3 秒后淡出
	@Test
	public void startShowsWelcomeOverHomeAndHidesItAfterUpToDateCheck() {
		start();
		assertTrue(welcome().isShown());
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("one") instanceof HomeFragment);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Checking at 2900 ms and again after 200 more (3100 in total) brackets the 3-second fade
		// from both sides.
		idleFor(2900);
		assertEquals(View.VISIBLE, welcome().getVisibility());
		idleFor(200);
		assertEquals(View.GONE, welcome().getVisibility());
	}

	// 更新：服务器版本更高时弹出更新提示，“以后再说”隐藏欢迎图片
	@Test
	public void newerVersionShowsNoticeAndLaterHidesWelcome() {
		// Store version "2" against the local "1" counts as newer. The dialog title must contain
		// the new version number.
		server.getStore().getJSONObject("version").put("Version", "2");
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getTitle().toString().contains("2"));
		// The negative button is the "later" choice. Idling 3100 ms covers the 3-second fade
		// before the welcome image is checked.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleFor(3100);
		assertEquals(View.GONE, welcome().getVisibility());
	}

	// 更新：小版本（1.1 对本机的 1）同样提示
	@Test
	public void minorReleaseShowsNotice() {
		// A minor release, "1.1" against the local "1", must also raise the notice.
		server.getStore().getJSONObject("version").put("Version", "1.1");
		start();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	// 强制更新：没有“以后再说”，欢迎图片留着
	@Test
	public void forcedUpdateHasNoLater() {
		// Version is still the reset "1" here, so the notice comes from the forced flag alone.
		server.getStore().getJSONObject("version").put("IsForcedUpdate", "true");
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button exists but is GONE, leaving no way to dismiss. The welcome image
		// then stays VISIBLE past the 3-second mark.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		idleFor(3100);
		assertEquals(View.VISIBLE, welcome().getVisibility());
	}

	// 检查更新时服务器不通：按出错处理，欢迎图片照样隐藏
	@Test
	public void updateCheckWithServerDownHidesWelcome() {
		// Points the app at a loopback port with no server, so the check fails. No dialog may
		// appear, yet the welcome image must still hide.
		ZQConfig.APP_URL = "http://127.0.0.1:1/";
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		idleFor(3100);
		assertEquals(View.GONE, welcome().getVisibility());
	}

	// 底部菜单：1、2、4、5 切换页面与顶部栏；中间按钮打开 ProvideSomethingActivity
	@Test
	public void bottomMenuSwitchesTabsAndCircleOpensProvide() {
		start();
		LinearLayout menu = activity.findViewById(R.id.layout_bottom_menu);
		TextView title = activity.findViewById(com.zq.common.R.id.layout_tv_title);
		View search = activity.findViewById(R.id.layout_btn_search);
		View top = activity.findViewById(R.id.layout_top);

		// Tabs are children 0, 1, 3 and 4 (the comment's 1, 2, 4, 5), tagged one, two, four and
		// five. Child 2 is not clicked.
		menu.getChildAt(1).performClick();
		assertShown("two", GoIntoFragment.class);
		assertEquals("走进政协", title.getText().toString());
		assertEquals(View.INVISIBLE, search.getVisibility());

		menu.getChildAt(3).performClick();
		assertShown("four", DynamicOtherFragment.class);
		assertEquals("提案动态", title.getText().toString());

		menu.getChildAt(4).performClick();
		assertShown("five", UserCenterFagment.class);
		assertEquals(View.GONE, top.getVisibility());

		// Going back to tab 0 must undo what the others changed: the title, search visibility and
		// the top bar that tab five hid.
		menu.getChildAt(0).performClick();
		assertShown("one", HomeFragment.class);
		assertEquals(activity.getString(com.zq.common.R.string.app_name), title.getText().toString());
		assertEquals(View.VISIBLE, search.getVisibility());
		assertEquals(View.VISIBLE, top.getVisibility());
		// Tab five stays findable in the fragment manager (otherwise this would throw) but is no
		// longer visible.
		assertFalse(activity.getSupportFragmentManager().findFragmentByTag("five").isVisible());

		activity.findViewById(R.id.layout_circle).performClick();
		assertEquals(ProvideSomethingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * A null fragment fails isInstance before isVisible is reached, so a missing tag gives an
	 * assertion failure rather than an exception.
	 */
	private void assertShown(String tag, Class<?> type) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		assertTrue(type.isInstance(fragment));
		assertTrue(fragment.isVisible());
	}

	// 顶部栏：分享与搜索（首页）、发起话题（话题互动）互不遮挡
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void topBarButtonsDoNotOverlap() {
		start();
		View share = activity.findViewById(R.id.layout_btn_share);
		assertApart(share, activity.findViewById(R.id.layout_btn_search));
		// Argument 3 switches to the topic screen, which shows layout_tv_add. The 100 ms idle lets
		// the switch take effect before positions are read.
		activity.turnTopicFormUserCenter(3);
		idleFor(100);
		assertApart(share, activity.findViewById(R.id.layout_tv_add));
	}

	private static void assertApart(View a, View b) {
		// Only horizontal overlap is checked, and shared edges pass. For example, spans 0..48 and
		// 48..96 are apart, while 0..50 and 48..96 are not.
		assertTrue(a.getRight() <= b.getLeft() || b.getRight() <= a.getLeft());
	}

	// 分享：标题与内容交给系统的分享选择器
	@Test
	public void shareHandsTextToChooser() {
		start();
		activity.findViewById(R.id.layout_btn_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// Subject and text carry the same value.
		assertEquals("xx", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("xx", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	// 退出：按一次提示，2 秒后重新计；2 秒内再按一次退出
	@Test
	public void backTwiceWithinTwoSecondsExits() {
		start();
		// Waits out the welcome image first, because a back press while it shows exits at once.
		idleFor(3100);
		String notice = "再按一次退出" + activity.getString(com.zq.common.R.string.app_name);
		activity.onBackPressed();
		assertEquals(notice, ShadowToast.getTextOfLatestToast());
		// 2100 ms passes the 2-second window. The reset toast list then proves the next press
		// toasts afresh instead of exiting.
		idleFor(2100);
		ShadowToast.reset();
		activity.onBackPressed();
		assertEquals(notice, ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// Third press, within 2 seconds of the second, kills the process.
		activity.onBackPressed();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		idleFor(2100);
	}

	// 欢迎图片还在时按返回立即退出
	@Test
	public void backDuringWelcomeExitsAtOnce() {
		start();
		activity.onBackPressed();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// No toast at all: the exit skips the "press again" prompt.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	// 搜索与头像按钮
	@Test
	public void searchAndAvatarOpenTheirScreens() {
		start();
		activity.findViewById(R.id.layout_btn_search).performClick();
		assertEquals(SearchActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.layout_btn_login).performClick();
		assertEquals(UserCenterIndexActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
