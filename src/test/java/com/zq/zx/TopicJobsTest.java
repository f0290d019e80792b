/*
 * Drives the topic screens end to end under Robolectric against a test server whose JSON store the
 * tests read and edit: the personal started and joined lists, the topic tab list, topic detail
 * with paged comments, commenting, and creating or editing a topic. Each test reaches its screen
 * by clicking through MainActivity, and the inherited helpers (follow, waitFor, idleFor, drag) are
 * used to step to the next screen and wait on background loads. Results between screens are handed
 * on by hand with receiveResult, using the intent the parent started and the code the child set.
 */
package com.zq.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;
import com.zq.controls.pullrefreshview.PullToRefreshScrollView;
import com.zq.swatozx.R;
import com.zq.zx.activity.AddTopicActivity;
import com.zq.zx.activity.TopicDetailActivity;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.user.activity.UserCenterIndexActivity;
import com.zq.zx.user.activity.UserCenterMyTopicAcitvity2;
import com.zq.zx.usercenter.LoginWoShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

/**
 * 话题：我的话题（发起的、参与的）、话题列表、详情与评论、发起和编辑话题。
 */
public class TopicJobsTest extends AppTestBase {

	/**
	 * Set only by startMain; tests that begin with myTopics or topicList read it later to check
	 * the main screen or hand it a result. JUnit 4 builds a new test instance for each test
	 * method, so a value never carries over from one test into the next.
	 */
	private MainActivity main;

	private MainActivity startMain() {
		// setup() takes the activity through create, start and resume and makes it visible, so its
		// views and fragments can be clicked and looked up at once.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return main;
	}

	/** 主界面头像 → 个人中心 → 我的话题。 */
	private UserCenterMyTopicAcitvity2 myTopics(String userCode) {
		// The user is logged in before MainActivity is built. The avatar button then leads to the
		// user centre, and its my-topic entry leads to the list screen. Each follow call is given
		// the activity whose click started the next screen, so these steps must run in this order.
		login(userCode);
		startMain().findViewById(R.id.layout_btn_login).performClick();
		UserCenterIndexActivity index = follow(main, UserCenterIndexActivity.class);
		index.findViewById(R.id.layout_myTopic).performClick();
		return follow(index, UserCenterMyTopicAcitvity2.class);
	}

	private static GridView grid(Fragment fragment) {
		// Finds the pull-to-refresh wrapper inside the fragment's own view and unwraps its
		// GridView. The fragment must already have a view; otherwise getView() is null and this
		// throws.
		return ((PullToRefreshGridView) fragment.getView().findViewById(R.id.pull_listview)).getRefreshableView();
	}

	private static int count(android.widget.AdapterView<?> list) {
		// A list whose adapter is not attached yet counts as 0 rows, so waitFor conditions can
		// poll from the start instead of throwing. For example, count(grid) == 10 stays false
		// until the first page arrives.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	private static void tapRow(GridView grid, int pos) {
		// The row index is passed as both position and id, and the clicked view is the one row()
		// returns for that index.
		grid.performItemClick(row(grid, pos), pos, pos);
	}

	/** 最近显示的提示框（不算“请稍后”进度框）。 */
	private static AlertDialog alert() {
		// ShadowDialog keeps every dialog shown so far, including dismissed ones, so the list is
		// walked from newest to oldest and the first match still showing wins. ProgressDialog
		// extends AlertDialog and has to be excluded explicitly. When nothing qualifies the result
		// is null, and callers such as message(alert()) would then throw.
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i) instanceof AlertDialog && !(dialogs.get(i) instanceof ProgressDialog) && dialogs.get(i).isShowing()) {
				return (AlertDialog) dialogs.get(i);
			}
		}
		return null;
	}

	/** 按提示框的按钮（按钮的处理经主线程消息执行）。 */
	private static void press(int which) {
		// alert() must find a showing dialog here, and which is one of the AlertDialog.BUTTON_*
		// constants. Idling afterwards lets a following check see a started activity or a
		// finishing form.
		alert().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** 滚到底后在刷新控件上向上拖动。 */
	private static void pullUp(PullToRefreshScrollView view) {
		// The short idle lets pending layout settle first. A ScrollView holds a single child, so
		// scrolling by that child's height reaches the bottom before the drag from 300 to 100 is
		// made.
		idleFor(100);
		ScrollView scroll = view.getRefreshableView();
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		drag(view, 300, 100);
	}

	/**
	 * The started tab (fragment tag "one") shows a first page of 10. Rows 0 to 2 cover the three
	 * review states in tv_read: failed, pending and approved.
	 */
	@Test
	public void myStartedTopicsListMineWithTheirReviewState() {
		UserCenterMyTopicAcitvity2 my = myTopics("shimin01");
		GridView grid = grid(my.getSupportFragmentManager().findFragmentByTag("one"));
		waitFor(() -> count(grid) == 10);
		assertEquals("外卖电动车乱窜怎么办", text(row(grid, 0), R.id.tv_tile));
		assertEquals("审核失败", text(row(grid, 0), R.id.tv_read));
		assertEquals("待审核", text(row(grid, 1), R.id.tv_read));
		assertEquals("审核通过", text(row(grid, 2), R.id.tv_read));
	}

	/**
	 * Tapping tv_partake switches to the joined tab, tag "two". The count of 2 comes from this
	 * user's comments in the server store.
	 */
	@Test
	public void myJoinedTopicsListTopicsICommentedOn() {
		UserCenterMyTopicAcitvity2 my = myTopics("shimin02");
		my.findViewById(R.id.tv_partake).performClick();
		GridView grid = grid(my.getSupportFragmentManager().findFragmentByTag("two"));
		waitFor(() -> count(grid) == 2);
		assertEquals("小区停车难怎么解决", text(row(grid, 0), R.id.tv_title));
		assertEquals("共建美丽家园，您有什么好点子？", text(row(grid, 1), R.id.tv_title));
	}

	// “看看有什么话题”回到主界面的话题列表
	@Test
	public void emptyJoinedListLeadsToTheTopicTab() {
		// This user has joined no topics, so the joined tab shows its empty layout, which is
		// polled because the list loads in the background. Its button must finish the list screen
		// and leave main, the instance myTopics started, on the topic tab (fragment "three") with
		// the topic title and the add button visible.
		UserCenterMyTopicAcitvity2 my = myTopics("weiyuan03");
		my.findViewById(R.id.tv_partake).performClick();
		View empty = my.getSupportFragmentManager().findFragmentByTag("two").getView();
		waitFor(() -> empty.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
		TextView button = (TextView) empty.findViewById(R.id.my_btn);
		assertEquals("看看有什么话题", button.getText().toString());
		button.performClick();
		assertTrue(my.isFinishing());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("three").isVisible());
		assertEquals("话题互动", text(main.getWindow().getDecorView(), com.zq.common.R.id.layout_tv_title));
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_tv_add).getVisibility());
	}

	// 第 2 页没能载入（服务器连不上）：再滚到底时仍载入第 2 页
	@Test
	public void myTopicListsLoadAFailedSecondPageAgain() throws Exception {
		// Each added record is a comment by user id 1 on one of topics 1 to 11, which gives 11
		// joined topics: 10 on page 1 and 1 on page 2. The records go in before the screen opens,
		// so its first load already sees them.
		for (int t = 1; t <= 11; t++)// shimin01 参与了 11 个话题
			server.getStore().getJSONArray("comments").add(new JSONObject().fluentPut("id", "c" + t).fluentPut("tid", "" + t)
					.fluentPut("uid", "1").fluentPut("content", "赞成").fluentPut("createtime", "2015-09-01 08:00"));
		UserCenterMyTopicAcitvity2 my = myTopics("shimin01");
		secondPageAfterAFailure(grid(my.getSupportFragmentManager().findFragmentByTag("one")), 11);
		my.findViewById(R.id.tv_partake).performClick();
		secondPageAfterAFailure(grid(my.getSupportFragmentManager().findFragmentByTag("two")), 11);
	}

	/** 第 2 页没能载入（服务器连不上）后，再滚到底时仍载入第 2 页，共 total 条 */
	private static void secondPageAfterAFailure(GridView grid, long total) throws Exception {
		// Page 1 (10 rows) must be in first. Resetting the toast record means the later null check
		// only reacts to a new toast. With the server down, selecting row 9 reaches the end, asks
		// for page 2 and fails with a toast; SERVICE_URL is then pointed back at the test server.
		// Moving to row 0 and idling before selecting row 9 again makes the list leave its end and
		// reach it anew, so page 2 is asked for a second time. With total 11, the list ends at 10
		// + 1 rows.
		waitFor(() -> count(grid) == 10);
		ShadowToast.reset();
		serverDown();
		grid.setSelection(9);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		ZQConfig.SERVICE_URL = server.getBaseUrl();
		grid.setSelection(0);
		idleFor(100);
		grid.setSelection(9);
		waitFor(() -> count(grid) == total);
	}

	// 加载未完就离开“我的话题”，加载随后失败：不出错
	@Test
	public void leavingMyTopicsBeforeAFailedLoadEnds() throws Exception {
		login("shimin01");
		// Port 0 takes any free loopback port. With a backlog of 10, connections queue on the
		// socket, but accept is never called, so no request gets an answer.
		try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {// 收下连接却不应答
			ZQConfig.SERVICE_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/";
			// setup() runs the started tab's first load, and the tv_partake click below starts the
			// joined load, so both hang while the screen is torn down.
			ActivityController<UserCenterMyTopicAcitvity2> my = Robolectric.buildActivity(UserCenterMyTopicAcitvity2.class).setup();
			my.get().findViewById(R.id.tv_partake).performClick();
			// pause, stop and destroy all run while both requests are still unanswered, so their
			// failures can only arrive after the activity is gone.
			my.pause().stop().destroy();
		}// 关闭后两个加载都失败
		// The failing loads are waited out inside this test, which passes as long as handling them
		// throws nothing.
		waitForTasks();
	}

	private GridView topicList() {
		// turnTopicFormUserCenter(3) switches main to the topic tab, whose fragment has tag
		// "three". The list is returned once its first page is in.
		startMain().turnTopicFormUserCenter(3);
		GridView grid = grid(main.getSupportFragmentManager().findFragmentByTag("three"));
		waitFor(() -> count(grid) >= 10);
		return grid;
	}

	@Test
	public void topicListPagesByTenAndOpensTheDetail() throws Exception {
		GridView grid = topicList();
		assertEquals("委员与市民面对面：教育话题", text(row(grid, 0), R.id.tv_title));
		// 已审核的话题共两页（别的测试可能改过审核状态）
		long approved = server.getStore().getJSONArray("topics").stream()
				.filter(t -> ((JSONObject) t).getString("auditstatus").equals("审核通过")).count();
		// approved counts store topics with the approved state, and every topic needs an
		// auditstatus, since a null from getString would make equals throw. That count is the full
		// list length after page 2, so its last row is index approved - 1. That row is expected to
		// open TopicDetailActivity with type "1" and topic id 1.
		secondPageAfterAFailure(grid, approved);
		tapRow(grid, (int) approved - 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("type"));
		assertEquals(1, intent.getIntExtra("id", -1));

		// 断网时下拉：刷新头收起，不会一直转
		offline();
		grid.setSelection(0);
		idleFor(100);
		// The grid's parent is the pull-to-refresh wrapper. Its child 0 is the refresh header,
		// which must be GONE once the offline pull-down from 10 to 300 has failed.
		ViewGroup pull = (ViewGroup) grid.getParent();
		drag(pull, 10, 300);
		assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
	}

	/**
	 * Opens the second joined topic. The detail reports 12 comments but loads 10 at first; one
	 * pull-up brings the other 2, and another only gives the all-loaded toast. For this viewer the
	 * reason field is empty and the edit button is hidden. Offline, child 0 (header) and child 2
	 * (footer) of the scroll wrapper must both fold away after a pull-up and a pull-down from the
	 * top.
	 */
	@Test
	public void topicDetailShowsTheTopicAndPagesComments() {
		UserCenterMyTopicAcitvity2 my = myTopics("shimin02");
		my.findViewById(R.id.tv_partake).performClick();
		GridView grid = grid(my.getSupportFragmentManager().findFragmentByTag("two"));
		waitFor(() -> count(grid) == 2);
		tapRow(grid, 1);
		TopicDetailActivity detail = follow(my, TopicDetailActivity.class);
		ListView comments = (ListView) detail.findViewById(R.id.layout_listview);
		waitFor(() -> count(comments) == 10 && text(detail.getWindow().getDecorView(), R.id.tv_count).equals("12"));
		assertEquals("共建美丽家园，您有什么好点子？", text(detail.getWindow().getDecorView(), R.id.tv_title));
		assertEquals("", text(detail.getWindow().getDecorView(), R.id.tv_resion2));
		assertEquals(View.GONE, detail.findViewById(R.id.layout_tv_ok).getVisibility());
		PullToRefreshScrollView pull = (PullToRefreshScrollView) detail.findViewById(R.id.pull_scrollview);
		pullUp(pull);
		waitFor(() -> count(comments) == 12);
		pullUp(pull);
		assertEquals("内容已全部加载完成", ShadowToast.getTextOfLatestToast());
		// 断网时上拉、下拉：提示尾、头收起，不会一直转
		offline();
		pullUp(pull);
		pull.getRefreshableView().scrollTo(0, 0);
		drag(pull, 100, 700);
		assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
		assertEquals(View.GONE, pull.getChildAt(2).getVisibility());
	}

	/**
	 * Commenting is checked on the first listed topic, which starts with 0 comments. Focusing the
	 * box while logged out asks the user to log in, and a user of another role gets the role
	 * notice. An allowed user must enter text before sending succeeds. Each alert is dismissed so
	 * that alert() then finds the next dialog rather than the old one.
	 */
	@Test
	public void commentNeedsLoginAnOrdinaryRoleAndText() {
		GridView grid = topicList();
		tapRow(grid, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The detail is built from the intent main recorded, and the same intent is reused at the
		// end so that main matches the result to its request.
		TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
		waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_count).equals("0"));
		EditText box = (EditText) detail.findViewById(R.id.et_discuss);
		box.requestFocus();
		assertEquals("请先登录", message(alert()));
		alert().dismiss();

		login("dangpai01");
		box.requestFocus();
		assertEquals("此功能只提供给一般用户和\n政协委员使用，请知悉。", message(alert()));
		alert().dismiss();

		login("shimin01");
		box.requestFocus();
		detail.findViewById(R.id.btn_discuss).performClick();
		assertEquals("未填写评论内容，请填写！", ShadowToast.getTextOfLatestToast());
		box.setText("支持，希望多办几场");
		detail.findViewById(R.id.btn_discuss).performClick();
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tv_count));
		detail.findViewById(R.id.layout_btn_back).performClick();
		// Backing out after a comment must return RESULT_FLAG. Main then receives that code and
		// must show 10 rows with a comment count of 1 on row 0.
		assertEquals(ZQConfig.RESULT_FLAG, shadowOf(detail).getResultCode());
		// 话题列表收到 RESULT_FLAG 后从第一页重新加载
		shadowOf(main).receiveResult(intent, ZQConfig.RESULT_FLAG, null);
		waitFor(() -> count(grid) == 10 && text(row(grid, 0), R.id.tv_count).equals("1"));
	}

	@Test
	public void newTopicFromTheTopicTabWaitsForReview() {
		startMain().turnTopicFormUserCenter(3);
		View add = main.findViewById(R.id.layout_tv_add);
		login("weiyuanhui01");
		add.performClick();
		assertEquals("此功能只提供给一般用户和\n政协委员使用，请知悉。", message(alert()));

		login("weiyuan01");
		add.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		AddTopicActivity form = Robolectric.buildActivity(AddTopicActivity.class, intent).setup().get();
		EditText title = (EditText) form.findViewById(R.id.et_title);
		EditText content = (EditText) form.findViewById(R.id.et_content);
		View submit = form.findViewById(R.id.layout_tv_ok);
		submit.performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		title.setText("新的话题");
		submit.performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		// new char[301] holds 301 NUL characters, and replace turns each into the same character,
		// giving a 301-character text; tv_count follows that length.
		content.setText(new String(new char[301]).replace('\0', '字'));
		assertEquals("301", text(form.getWindow().getDecorView(), R.id.tv_count));
		submit.performClick();
		assertEquals("话题内容为1~300字符", ShadowToast.getTextOfLatestToast());
		title.setText(new String(new char[51]).replace('\0', '题'));
		submit.performClick();
		assertEquals("话题标题为1~50字符", ShadowToast.getTextOfLatestToast());

		title.setText("海边步道能否增设路灯");
		content.setText("晚上散步的人多，路灯太少。");
		submit.performClick();
		assertEquals("请确认是否提交？", message(alert()));
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor(form::isFinishing);
		assertEquals("请等待管理员审核。", ShadowToast.getTextOfLatestToast());
		assertEquals(ZQConfig.RESULT_CODE, shadowOf(form).getResultCode());
		// The new topic is the last entry in the store's topic array and must be stored as pending
		// review.
		JSONObject topic = server.getStore().getJSONArray("topics").getJSONObject(server.getStore().getJSONArray("topics").size() - 1);
		assertEquals("海边步道能否增设路灯", topic.getString("title"));
		assertEquals("待审核", topic.getString("auditstatus"));
		// “我”的页面从未显示过，结果也不出错
		shadowOf(main).receiveResult(intent, ZQConfig.RESULT_CODE, null);
	}

	// 从发起话题的登录提示登录：返回 100，主界面不出错，之后“我”的页面显示该用户
	@Test
	public void loginFromTheAddDialogReturnsToMain() {
		// Starts logged out, so the add button shows the not-logged-in prompt, and its positive
		// button starts the login screen. After login returns 100 and main receives it for the
		// same intent, child 4 of the bottom menu opens the me tab (tag "five"). Its view must
		// exist and show the logged-in nickname.
		startMain().turnTopicFormUserCenter(3);
		main.findViewById(R.id.layout_tv_add).performClick();
		assertEquals("您还没有登录哦", message(alert()));
		press(AlertDialog.BUTTON_POSITIVE);
		Intent intent = shadowOf(main).getNextStartedActivity();
		LoginWoShareActivity login = Robolectric.buildActivity(LoginWoShareActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.woshare_et_code)).setText("shimin01");
		((EditText) login.findViewById(R.id.woshare_et_pwd)).setText("123456");
		login.findViewById(R.id.woshare_btn_login).performClick();
		waitFor(login::isFinishing);
		assertEquals(100, shadowOf(login).getResultCode());
		shadowOf(main).receiveResult(intent, 100, null);
		((ViewGroup) main.findViewById(R.id.layout_bottom_menu)).getChildAt(4).performClick();
		View me = main.getSupportFragmentManager().findFragmentByTag("five").getView();
		assertNotNull(me);
		assertEquals("热心市民", text(me, R.id.tv_name));
	}

	// 详情没能载入（服务器连不上）时点“编辑”不出错，也不打开编辑页
	@Test
	public void editWithoutTheLoadedTopicDoesNothing() throws Exception {
		// The server is down before the detail is built, so its first load fails and the empty
		// layout appears. Type "0" and id 10 are put in the intent directly rather than coming
		// from a list. The edit click must then start no activity.
		serverDown();
		Intent intent = new Intent(context(), TopicDetailActivity.class).putExtra("type", "0").putExtra("id", 10);
		TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
		waitFor(() -> detail.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
		detail.findViewById(R.id.layout_tv_ok).performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void editingAnApprovedTopicAsksAndSendsItBackToReview() {
		// Row 3 of the started tab is an approved topic. The edit prompt warns that editing sends
		// it back to review, and in this dialog the negative button proceeds to the form. In the
		// store the topic sits at index 9, which need not match its row. Results are passed up by
		// hand: the form's code goes to the detail, which finishes with RESULT_CODE, and that code
		// goes to the list, which must then show the new title in row 3.
		UserCenterMyTopicAcitvity2 my = myTopics("shimin01");
		GridView grid = grid(my.getSupportFragmentManager().findFragmentByTag("one"));
		waitFor(() -> count(grid) == 10);
		tapRow(grid, 3);
		TopicDetailActivity detail = follow(my, TopicDetailActivity.class);
		waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_title).equals("夜市经营与居民休息如何兼顾"));
		TextView edit = (TextView) detail.findViewById(R.id.layout_tv_ok);
		assertEquals("编辑", edit.getText().toString());
		edit.performClick();
		assertEquals("对审核通过的话题进行编辑后，\n需要重新审核，请问是否要编辑？", message(alert()));
		press(AlertDialog.BUTTON_NEGATIVE);
		Intent intent = shadowOf(detail).getNextStartedActivity();
		AddTopicActivity form = Robolectric.buildActivity(AddTopicActivity.class, intent).setup().get();
		assertEquals("编辑话题", text(form.getWindow().getDecorView(), com.zq.common.R.id.layout_tv_title));
		EditText title = (EditText) form.findViewById(R.id.et_title);
		assertEquals("夜市经营与居民休息如何兼顾", title.getText().toString());
		title.setText("夜市经营如何不扰民");
		form.findViewById(R.id.layout_tv_ok).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor(form::isFinishing);
		assertEquals("请等待管理员审核。", ShadowToast.getTextOfLatestToast());
		JSONObject topic = server.getStore().getJSONArray("topics").getJSONObject(9);
		assertEquals("夜市经营如何不扰民", topic.getString("title"));
		assertEquals("待审核", topic.getString("auditstatus"));
		shadowOf(detail).receiveResult(intent, shadowOf(form).getResultCode(), null);
		assertTrue(detail.isFinishing());
		assertEquals(ZQConfig.RESULT_CODE, shadowOf(detail).getResultCode());
		shadowOf(my).receiveResult(detail.getIntent(), ZQConfig.RESULT_CODE, null);
		waitFor(() -> count(grid) == 10 && text(row(grid, 3), R.id.tv_tile).equals("夜市经营如何不扰民"));
	}
}
