/*
 * Tests the me tab, the user centre, login, the personal-info screen and the partner-app panel
 * under Robolectric, reaching them through MainActivity and the screens it starts. Server-side
 * data is changed and read back through stored(...) records, while the saved login is checked with
 * ConfigHelper.GetUser. Results between screens are handed on with receiveResult, using the intent
 * the parent started and the code the child set. The static main() and tab() hold the shared
 * startup path, and the main and tab fields are filled only by info().
 */
package com.zq.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zq.swatozx.R;
import com.zq.zx.activity.WebViewActivity;
import com.zq.zx.config.MyApplication;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.User;
import com.zq.zx.user.activity.UserCenterFoundActivity;
import com.zq.zx.user.activity.UserCenterIndexActivity;
import com.zq.zx.user.activity.UserCenterInfoActivity;
import com.zq.zx.user.activity.UserCenterMyAdviceActivity;
import com.zq.zx.usercenter.LoginWoShareActivity;
import com.zq.zx.usercenter.LoginWoShareReusltActivity;
import com.zq.zx.util.ConfigHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * 用户中心：我的页面与头像入口、登录、个人资料、合作应用。
 */
public class UserCenterJobsTest extends AppTestBase {

	// ---- 共用：启动、我的页面、跟随启动的界面 ----

	/** 启动 MainActivity，等更新检查结束、欢迎图片淡出。 */
	static MainActivity main() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View welcome = main.findViewById(R.id.ibtn_welcome);
		// Each poll idles 500 ms before reading visibility, so the welcome fade-out moves on
		// between checks. The wait ends only when the image is GONE.
		waitFor(() -> {
			idleFor(500);
			return welcome.getVisibility() == View.GONE;
		});
		return main;
	}

	/** 底部菜单第 5 项：我的页面（有登录用户时等自动刷新结束），返回它的视图。 */
	static View tab(MainActivity main) {
		((ViewGroup) main.findViewById(R.id.layout_bottom_menu)).getChildAt(4).performClick();
		// Index 4 is the fifth bottom-menu item. Waiting on settled lets a running refresh end
		// before the view is read. The returned value is the fragment's own view.
		waitFor(AppTestBase::settled);
		return main.getSupportFragmentManager().findFragmentByTag("five").getView();
	}

	private static UserCenterIndexActivity index(String userCode) {
		// Logs in before MainActivity exists; the avatar button is then expected to start
		// UserCenterIndexActivity.
		login(userCode);
		MainActivity main = main();
		main.findViewById(R.id.layout_btn_login).performClick();
		return follow(main, UserCenterIndexActivity.class);
	}

	/**
	 * Filled by info() so that job35 can later hand main the info screen's result and read the
	 * redrawn name from tab.
	 */
	private MainActivity main;
	private View tab;

	private UserCenterInfoActivity info(String userCode) {
		// The user is logged in before startup, and the tab's header image opens the info screen.
		// main and tab stay in the fields for later checks.
		login(userCode);
		main = main();
		tab = tab(main);
		tab.findViewById(R.id.layout_tv_headimg).performClick();
		return follow(main, UserCenterInfoActivity.class);
	}

	// ---- 测试 ----

	@Test
	public void job30_tabShowsRefreshedUserAndHidesCluesForMeForRole0() {
		login("shimin01");
		stored("users", "1").put("nickname", "老张");// 登录后服务器上改了昵称
		// ImageLoader.getInstance() is one cache shared by the whole process. Clearing it means
		// the final wait can only pass once this run has loaded the avatar from the head-image URI
		// saved for the user.
		ImageLoader.getInstance().clearMemoryCache();
		MainActivity main = main();
		View tab = tab(main);
		assertEquals("老张", text(tab, R.id.tv_name));
		User stored = ConfigHelper.GetUser(main);
		assertEquals("老张", stored.getDtoname());
		assertEquals("shimin01", stored.getUcode());
		// For a role 0 user, both the clue entry and the topic entry stay hidden.
		assertEquals(View.GONE, tab.findViewById(R.id.layout_myGetClue).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.layout_myTopic).getVisibility());
		// 头像从服务器取来
		waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(stored.getHeadimg(),
				ImageLoader.getInstance().getMemoryCache()).isEmpty());
	}

	// 离开时自动刷新还没返回：迟到的结果不出错
	@Test
	public void job30_tabLeftBeforeTheRefreshReturns() {
		login("shimin01");
		// 4 is the bottom-menu index of the me tab. The test passes if the late refresh result
		// causes no error.
		leaveTabAtOnce(4);
	}

	// 提交建议后第一次打开我的页面：“我的建议”只打开一次
	@Test
	public void job30_firstShownTabOpensMyAdviceOnce() {
		// goAdvice is set before the tab is first shown. The loop drains the queue of started
		// activities, since getNextStartedActivity removes each one it returns, and counts those
		// for UserCenterMyAdviceActivity; exactly 1 is required.
		MainActivity main = main();
		((MyApplication) main.getApplication()).setGoAdvice(true);
		tab(main);
		int opened = 0;
		for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null;) {
			opened += next.getComponent().getClassName().equals(UserCenterMyAdviceActivity.class.getName()) ? 1 : 0;
		}
		assertEquals(1, opened);
	}

	@Test
	public void job31_avatarOpensUserCentreWithRole1Entries() {
		// A role 1 user sees all three entries: clues, proposals and topics.
		UserCenterIndexActivity index = index("weiyuan01");
		assertEquals("李华", text(index, R.id.tv_name));
		assertEquals(View.VISIBLE, index.findViewById(R.id.layout_myGetClue).getVisibility());
		assertEquals(View.VISIBLE, index.findViewById(R.id.layout_myProposal).getVisibility());
		assertEquals(View.VISIBLE, index.findViewById(R.id.layout_myTopic).getVisibility());
	}

	@Test
	public void job32_signInSavesUserReturns100AndHeaderRedraws() {
		// Starts logged out, so the name field shows the sign-in prompt and the header image opens
		// the login screen. Pressing login with empty fields must only show a toast and keep the
		// screen open.
		MainActivity main = main();
		View tab = tab(main);
		assertEquals("立即登录", text(tab, R.id.tv_name));
		tab.findViewById(R.id.layout_tv_headimg).performClick();
		LoginWoShareActivity login = follow(main, LoginWoShareActivity.class);
		login.findViewById(R.id.woshare_btn_login).performClick();
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		type(login, R.id.woshare_et_code, "weiyuan01");
		type(login, R.id.woshare_et_pwd, "123456");
		// During the login, System.out goes to an autoflushing buffer so that everything printed
		// can be searched later. The finally block restores the real stream even if an assertion
		// fails, so later output is not lost.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			login.findViewById(R.id.woshare_btn_login).performClick();
			waitFor(login::isFinishing);
			assertEquals(100, shadowOf(login).getResultCode());
			assertEquals("2", ConfigHelper.GetUser(main).getId());
		} finally {
			System.setOut(out);
		}
		// 存取登录用户时，会话令牌和个人资料不写进日志
		assertFalse(log.toString().contains(ConfigHelper.GetUser(main).getToken()));
		assertFalse(log.toString().contains("13800000002"));
		// Handing main result 100 for the login's intent must redraw the tab header with the new
		// user's name.
		shadowOf(main).receiveResult(login.getIntent(), 100, null);
		assertEquals("李华", text(tab, R.id.tv_name));
	}

	@Test
	public void job33_wrongPasswordShowsServerMessageAndLogsOut() {
		// With a wrong password, the login screen finishes and is followed by a result screen
		// showing the server's message. Its back button finishes with LOGIN_FAIL, and no user
		// stays saved.
		MainActivity main = main();
		tab(main).findViewById(R.id.layout_tv_headimg).performClick();
		LoginWoShareActivity login = follow(main, LoginWoShareActivity.class);
		type(login, R.id.woshare_et_code, "weiyuan01");
		type(login, R.id.woshare_et_pwd, "654321");
		login.findViewById(R.id.woshare_btn_login).performClick();
		waitFor(login::isFinishing);
		LoginWoShareReusltActivity result = follow(login, LoginWoShareReusltActivity.class);
		assertEquals("用户名或密码错误", text(result, R.id.tv_tip));
		result.findViewById(R.id.btn_back).performClick();
		assertTrue(result.isFinishing());
		assertEquals(ZQConfig.LOGIN_FAIL, shadowOf(result).getResultCode());
		assertNull(ConfigHelper.GetUser(main));
	}

	@Test
	public void job34_infoShowsAccountNicknameAndTrueName() {
		// For this user the nickname field shows the not-filled placeholder, while the account and
		// true name are shown as stored.
		UserCenterInfoActivity info = info("weiyuan01");
		assertEquals("个人资料", text(info, com.zq.common.R.id.layout_tv_title));
		assertEquals("weiyuan01", text(info, R.id.tv_account));
		assertEquals("未填写", text(info, R.id.tv_nickname));
		assertEquals("李华", text(info, R.id.tv_truename));
	}

	// 服务器没给真实姓名、昵称里有引号：登录照样存下，姓名仍显示未填写
	@Test
	public void job34_infoShowsQuotedNicknameAndUnsetTrueName() {
		// Both edits are made to server record 1 before info() logs in, so they reach the app
		// through the login response and the saved user.
		stored("users", "1").remove("truename");
		stored("users", "1").put("nickname", "老\"张\"");
		UserCenterInfoActivity info = info("shimin01");
		assertEquals("老\"张\"", text(info, R.id.tv_nickname));
		assertEquals("未填写", text(info, R.id.tv_truename));
	}

	@Test
	public void job35_changeNicknameChecksPatternSavesAndRedrawsTab() {
		// A click on relative_nickname opens the editor with the current name, and the next click
		// submits it. One character fails the 2-to-20 rule, so the server keeps the old name. The
		// four-character value with an underscore passes and is stored on the server and in the
		// saved user. Back returns RESULT_CODE, and handing that to main redraws the tab name.
		UserCenterInfoActivity info = info("shimin01");
		info.findViewById(R.id.relative_nickname).performClick();
		assertEquals("热心市民", text(info, R.id.et_nickname));
		type(info, R.id.et_nickname, "x");
		info.findViewById(R.id.relative_nickname).performClick();
		assertEquals("昵称为2~20个字符，由英文字母、数字、中文字符、下划线任意组合", ShadowToast.getTextOfLatestToast());
		assertEquals("热心市民", stored("users", "1").getString("nickname"));

		info.findViewById(R.id.relative_nickname).performClick();
		type(info, R.id.et_nickname, "老张_2");
		info.findViewById(R.id.relative_nickname).performClick();
		waitFor(AppTestBase::settled);
		assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("老张_2", stored("users", "1").getString("nickname"));
		assertEquals("老张_2", ConfigHelper.GetUser(info).getNickname());

		info.findViewById(R.id.layout_btn_back).performClick();
		assertEquals(ZQConfig.RESULT_CODE, shadowOf(info).getResultCode());
		shadowOf(main).receiveResult(info.getIntent(), ZQConfig.RESULT_CODE, null);
		assertEquals("老张_2", text(tab, R.id.tv_name));
	}

	@Test
	public void job36_changeTrueNameWithDoneKey() {
		// The done key on the editor submits the true name, and the same 2-to-20 rule rejects a
		// single character. Server record 10 is the one this login updates.
		UserCenterInfoActivity info = info("shimin02");
		EditText et = (EditText) info.findViewById(R.id.et_truename);
		info.findViewById(R.id.relative_truename).performClick();
		type(info, R.id.et_truename, "林");
		et.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("真实姓名为2~20个字符，由英文字母、数字、中文字符、下划线任意组合", ShadowToast.getTextOfLatestToast());

		info.findViewById(R.id.relative_truename).performClick();
		type(info, R.id.et_truename, "林小静");
		et.onEditorAction(EditorInfo.IME_ACTION_DONE);
		waitFor(AppTestBase::settled);
		assertEquals("真实姓名修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("林小静", stored("users", "10").getString("truename"));
		assertEquals("林小静", ConfigHelper.GetUser(info).getTruename());
	}

	@Test
	public void job37_changeHeadImageFromAlbumAndCrop() {
		UserCenterInfoActivity info = info("shimin01");
		info.findViewById(R.id.relative_nickname).performClick();// 先改昵称，头像不应把它改回
		type(info, R.id.et_nickname, "老张_2");
		info.findViewById(R.id.relative_nickname).performClick();
		waitFor(AppTestBase::settled);
		info.findViewById(R.id.img).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("头像设置", ((TextView) dialog.findViewById(com.zq.common.R.id.zq_alert_tv_message)).getText().toString());
		dialog.findViewById(com.zq.common.R.id.zq_alert_btn_negative).performClick();// 相册

		// The pick result carries a content URI and must lead to a crop intent. The crop result
		// carries a 200x200 bitmap under "data", which is what gets uploaded.
		ShadowActivity shadow = shadowOf(info);
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadow.getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		waitFor(AppTestBase::settled);

		assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
		// The server names the uploaded file with an "up" prefix. The saved head image must be
		// that name under files/ at the server base URL, while the nickname set earlier stays.
		String uploaded = stored("users", "1").getString("headimg");
		assertTrue(uploaded.startsWith("up"));
		assertEquals(server.getBaseUrl() + "files/" + uploaded, ConfigHelper.GetUser(info).getHeadimg());
		assertEquals("老张_2", ConfigHelper.GetUser(info).getNickname());
	}

	@Test
	public void job55_partnerPanelStartsInstalledAppElseWebViewAndHides() {
		// A package with a launcher activity is registered with the shadow package manager, so a
		// launcher-intent lookup for it resolves to that activity. Grid item 1 then starts that
		// activity directly. Item 2 has no installed package and opens WebViewActivity with its
		// url extra. The item clicks pass a null view, and only the position and id matter.
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = "com.zq.swatowhealth";
		pkg.applicationInfo = new ApplicationInfo();
		pkg.applicationInfo.packageName = pkg.packageName;
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = pkg.packageName;
		launcher.activityInfo.name = "com.zq.swatowhealth.Main";
		shadowOf(context().getPackageManager()).installPackage(pkg);
		shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg.packageName), launcher);

		MainActivity main = main();
		View tab = tab(main);
		View panel = tab.findViewById(R.id.layout_btn);
		GridView grid = (GridView) tab.findViewById(R.id.layout_menu_gridview);
		tab.findViewById(R.id.layout_myFound).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());

		grid.performItemClick(null, 1, 1);// 健康汕头：已安装
		assertEquals("com.zq.swatowhealth.Main", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		grid.performItemClick(null, 2, 2);// 精致汕头：未安装
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://fine-city.promo-app.example/m", web.getStringExtra("url"));

		tab.findViewById(R.id.btn_close).performClick();
		// The 600 ms idle gives the panel time to reach GONE before it is checked; the same
		// applies after the background tap.
		idleFor(600);
		assertEquals(View.GONE, panel.getVisibility());
		tab.findViewById(R.id.layout_myFound).performClick();
		panel.performClick();// 点背景
		idleFor(600);
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void job56_foundScreenOpensAndAnItemClosesIt() {
		// The found screen is built directly. Its grid holds 5 items, and choosing the one at
		// position 2 must finish the screen.
		UserCenterFoundActivity found = Robolectric.buildActivity(UserCenterFoundActivity.class).setup().get();
		GridView grid = (GridView) found.findViewById(R.id.layout_menu_gridview);
		assertEquals(5, grid.getAdapter().getCount());
		grid.performItemClick(null, 2, 2);
		assertTrue(found.isFinishing());
	}
}
