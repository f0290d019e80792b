/*
 * Robolectric tests for the settings area reached from the user tab of MainActivity: version
 * display and forced-update dialog, version notes, user agreement, cache clearing, password
 * change, feedback and logout. The settings helper optionally logs in and edits the server's
 * stored version record before opening SettingActivity, so the version check reads the edited
 * values. confirm presses the positive button of the latest alert and drains the main looper. The
 * password and feedback helpers type into fields, press submit, wait until AppTestBase reports
 * settled and return the latest toast, so each call checks one message.
 */
package com.zq.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zq.swatozx.R;
import com.zq.zx.user.activity.BackFeelActivity;
import com.zq.zx.user.activity.SettingActivity;
import com.zq.zx.user.activity.UpdatePwdActivity;
import com.zq.zx.user.activity.UserCenterIndexActivity;
import com.zq.zx.usercenter.UserAgreementActivity;
import com.zq.zx.usercenter.VersionExplainActivity;
import com.zq.zx.util.AppUtil;
import com.zq.zx.util.ConfigHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 设置、修改密码、意见反馈、退出登录，从我的页面进入。
 */
public class SettingJobsTest extends AppTestBase {

	/**
	 * Set by each test that opens the user tab, so the logout test can later check and feed
	 * results back to the same MainActivity.
	 */
	private MainActivity main;

	/** 我的页面 -> 设置；version 不为空时，在打开设置前把服务器上的版本改为它（强制更新）。 */
	private SettingActivity settings(String userCode, String version) {
		if (userCode != null) {
			login(userCode);
		}
		// Built after login so the user tab shows the logged-in state.
		main = UserCenterJobsTest.main();
		View tab = UserCenterJobsTest.tab(main);
		// The store is edited before the settings row is clicked, because the version is read when
		// the settings screen opens.
		if (version != null) {
			server.getStore().getJSONObject("version").fluentPut("Version", version)
					.fluentPut("VersionName", version + ".0").put("IsForcedUpdate", "true");
		}
		tab.findViewById(R.id.layout_tv_set).performClick();
		return follow(main, SettingActivity.class);
	}

	private static AlertDialog confirm(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Draining the main looper runs the confirmed action before the caller's assertions.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void job47_settingsShowsLatestVersionAndLoggedInRows() {
		SettingActivity s = settings("weiyuan01", null);
		assertEquals("设置", text(s, com.zq.common.R.id.layout_tv_title));
		assertEquals("已是最新版", text(s, R.id.tv_updateVersion));
		assertEquals(View.VISIBLE, s.findViewById(R.id.layout_updatePwd).getVisibility());
		assertEquals(View.VISIBLE, s.findViewById(R.id.btn_exit).getVisibility());
	}

	@Test
	public void job48_newerForcedVersionShowsUpdateNoticeWithoutLater() {
		SettingActivity s = settings(null, "2");
		// Version "2" gives VersionName "2.0", which the row shows; the dialog title uses Version,
		// so it reads "发现新版本 2".
		assertEquals("2.0", text(s, R.id.tv_updateVersion));
		s.findViewById(R.id.layout_updateVersion).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("发现新版本 2", shadowOf(dialog).getTitle().toString());
		// A forced update hides the negative "later" button, leaving no way to dismiss the notice.
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
	}

	// 小版本（1.1 对本机的 1）同样算新版本
	@Test
	public void job48_minorReleaseCountsAsNewer() {
		// "1.1" gives VersionName "1.1.0"; seeing it shown means 1.1 was judged newer than the
		// local version.
		assertEquals("1.1.0", text(settings(null, "1.1"), R.id.tv_updateVersion));
	}

	@Test
	public void job49_versionNotesShowServerRemark() {
		JSONObject version = server.getStore().getJSONObject("version");
		// The '#' in the inline style checks that text after it still reaches the WebView and
		// "1.0版本" is found.
		version.put("Remark", "<p style=\"color:#333\">" + version.getString("Remark") + "</p>");// 带 '#' 的样式
		SettingActivity s = settings(null, null);
		s.findViewById(R.id.layout_explain).performClick();
		VersionExplainActivity notes = follow(s, VersionExplainActivity.class);
		assertEquals("版本说明", text(notes, com.zq.common.R.id.layout_tv_title));
		// The remark is read back from the store, so the check compares against the wrapped value
		// passed in the "title" extra.
		String remark = server.getStore().getJSONObject("version").getString("Remark");
		assertEquals(remark, notes.getIntent().getStringExtra("title"));
		assertTrue(loaded((WebView) notes.findViewById(R.id.webView)).contains("1.0版本"));
	}

	@Test
	public void job50_userAgreementLoadsFromServer() {
		JSONObject agree = server.getStore().getJSONObject("agree");
		agree.put("Content", "<style>h3{color:#333}</style>" + agree.getString("Content"));// 带 '#' 的样式
		SettingActivity s = settings(null, null);
		s.findViewById(R.id.layout_agreement).performClick();
		UserAgreementActivity agreement = follow(s, UserAgreementActivity.class);
		assertEquals("用户协议", text(agreement, com.zq.common.R.id.layout_tv_title));
		WebView web = (WebView) agreement.findViewById(R.id.webView);
		// The agreement is fetched after the screen opens, so the test polls until the WebView has
		// loaded content.
		waitFor(() -> loaded(web) != null);
		assertTrue(loaded(web).contains("用户使用协议"));
	}

	@Test
	public void job51_clearCacheAfterConfirmKeepsLogin() throws Exception {
		SettingActivity s = settings("shimin01", null);
		// Empty files in both the cache and files directories must both be gone after confirming,
		// while the login stays.
		File cached = new File(s.getCacheDir(), "c.tmp");
		File file = new File(s.getFilesDir(), "f.tmp");
		new FileOutputStream(cached).close();
		new FileOutputStream(file).close();
		s.findViewById(R.id.layout_clean).performClick();
		confirm("确定要清除缓存吗？");
		assertFalse(cached.exists());
		assertFalse(file.exists());
		assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AppUtil.isLogin(s));
	}

	private static String submitPwd(UpdatePwdActivity p, String old, String pwd, String pwd2) {
		type(p, R.id.layout_et_oldpwd, old);
		type(p, R.id.layout_et_newpwd, pwd);
		type(p, R.id.layout_et_pwd2, pwd2);
		p.findViewById(R.id.layout_tv_ok).performClick();
		waitFor(AppTestBase::settled);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void job52_changePasswordChecksThenServerChecksOld() {
		SettingActivity s = settings("weiyuan02", null);
		s.findViewById(R.id.layout_updatePwd).performClick();
		UpdatePwdActivity p = follow(s, UpdatePwdActivity.class);
		// A single space counts as empty; the checks run in order: old password, new password,
		// mismatch, length, then the server.
		assertEquals("请输入旧密码", submitPwd(p, " ", "654321", "654321"));
		assertEquals("请输入新密码", submitPwd(p, "123456", "", "654321"));
		assertEquals("两次输入的新密码不相同", submitPwd(p, "123456", "654321", "654322"));
		// "12345" has five characters, one below the 6–16 range.
		assertEquals("新密码长度为6-16个字符", submitPwd(p, "123456", "12345", "12345"));
		// Only this case reaches the server, which rejects the old password; the screen stays open
		// for another try.
		assertEquals("原密码错误", submitPwd(p, "000000", "654321", "654321"));
		assertFalse(p.isFinishing());
		assertEquals("密码修改成功", submitPwd(p, "123456", "654321", "654321"));
		assertTrue(p.isFinishing());
		// The store entry at index 2 is the one the test expects for weiyuan02, and it must now
		// hold the new password.
		assertEquals("654321", server.getStore().getJSONArray("users").getJSONObject(2).getString("password"));
		// A fresh MainActivity still shows the user's name, so the session survives the password
		// change.
		assertEquals("王芳", text(UserCenterJobsTest.tab(UserCenterJobsTest.main()), R.id.tv_name));// 登录的会话仍有效
	}

	private static String sendFeedback(BackFeelActivity f, String content) {
		type(f, R.id.et_content, content);
		f.findViewById(R.id.layout_tv_ok).performClick();
		waitFor(AppTestBase::settled);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void job53_feedbackChecksContentAndSends() {
		login("shimin01");
		main = UserCenterJobsTest.main();
		UserCenterJobsTest.tab(main).findViewById(R.id.layout_myBackFeel).performClick();
		BackFeelActivity f = follow(main, BackFeelActivity.class);
		assertEquals("意见反馈", text(f, com.zq.common.R.id.layout_tv_title));
		assertEquals("请填写您的问题或建议", sendFeedback(f, "   "));
		// "太短了" has three characters, below the 10-character minimum.
		assertEquals("问题或建议有效数字为10~1000个字符", sendFeedback(f, "太短了"));
		// A string of 1001 characters, one past the 1000 limit, gets the same message as the short
		// one.
		assertEquals("问题或建议有效数字为10~1000个字符", sendFeedback(f, new String(new char[1001]).replace('\0', '长')));
		type(f, R.id.et_name, "张明");
		assertEquals("提交成功，谢谢您的反馈！", sendFeedback(f, "希望增加夜间模式，方便晚上阅读。"));
		assertTrue(f.isFinishing());
		JSONArray feedbacks = server.getStore().getJSONArray("feedbacks");
		// The last entry in the store is the feedback just sent.
		JSONObject sent = feedbacks.getJSONObject(feedbacks.size() - 1);
		assertEquals("希望增加夜间模式，方便晚上阅读。", sent.getString("content"));
		assertEquals("张明", sent.getString("fullname"));
	}

	@Test
	public void job54_logoutClearsLoginClosesScreensAndTabShowsLogin() {
		login("weiyuan01");
		main = UserCenterJobsTest.main();
		View tab = UserCenterJobsTest.tab(main);
		main.findViewById(R.id.layout_btn_login).performClick();
		UserCenterIndexActivity index = follow(main, UserCenterIndexActivity.class);
		tab.findViewById(R.id.layout_tv_set).performClick();
		SettingActivity s = follow(main, SettingActivity.class);

		s.findViewById(R.id.btn_exit).performClick();
		confirm("确定要退出登录吗？");
		assertNull(ConfigHelper.GetUser(s));
		assertTrue(s.isFinishing());
		// Logging out closes the settings and user-centre screens but leaves MainActivity running.
		assertTrue(index.isFinishing());
		assertFalse(main.isFinishing());
		// The settings result is delivered to MainActivity by hand, and only then does the tab
		// show the login prompt.
		shadowOf(main).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), null);
		assertEquals("立即登录", text(tab, R.id.tv_name));
	}
}
