/*
 * Exercises two content tabs of MainActivity and the leader screens against the stub server: the
 * second tab's grid of six sections, the fourth tab's two article lists, the leader list and the
 * leader detail. Expected values are worked out from the server store with newest and count. Tests
 * that edit the store undo their edit in a finally block, in addition to the base class's restore.
 * Tabs are opened by clicking a bottom-menu child and found again by fragment tag. Every wait goes
 * through waitFor, because the loads run on real background threads.
 */
package com.zq.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zq.swatozx.R;
import com.zq.zx.activity.HandingDynamicsDetailActivity;
import com.zq.zx.activity.LeaderDetailActivity;
import com.zq.zx.activity.MoreLeaderActivity;
import com.zq.zx.activity.MoreNewsActivity;
import com.zq.zx.fragment.DynamicFragment;
import com.zq.zx.fragment.GoIntoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/**
 * 走进政协、政协领导和提案动态。屏幕设得很高，好让每个分区都排出来。
 */
@Config(qualifiers = "w360dp-h4000dp")
public class GoIntoDynamicJobsTest extends AppTestBase {

	/**
	 * Parallel arrays indexed by grid row: row i shows section GO_INTO_TITLES[i], loaded from cid
	 * GO_INTO_CIDS[i]. Titles for rows 0 and 1 are checked only through the intents they start,
	 * because those rows hide their headers.
	 */
	private static final String[] GO_INTO_TITLES = { "政协领导", "走进政协", "人民政协", "工作制度", "委员名录", "区县政协" };
	private static final int[] GO_INTO_CIDS = { 10, 4, 5, 6, 7, 8 };

	private MainActivity main;

	/** 启动 MainActivity 并点底部第 position 个菜单（1 起） */
	private View openTab(int position) {
		// A new MainActivity on each call, kept in the field that the helpers and the test body
		// use afterwards.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.layout_bottom_menu)).getChildAt(position - 1).performClick();
		// Only tabs 2 and 4 are told apart here; any position other than 2 looks up the tag
		// "four".
		return main.getSupportFragmentManager().findFragmentByTag(position == 2 ? "two" : "four").getView();
	}

	private GridView goIntoGrid() {
		GoIntoFragment fragment = (GoIntoFragment) main.getSupportFragmentManager().findFragmentByTag("two");
		// All six rows being present, and the last row's list having children, is taken as every
		// section having loaded.
		waitFor(() -> fragment.gridView.getChildCount() == 6 && section(fragment.gridView, 5).getChildCount() > 0);
		return fragment.gridView;
	}

	private static ListView section(GridView grid, int row) {
		// Each grid row keeps its articles in a nested ListView.
		return (ListView) grid.getChildAt(row).findViewById(R.id.layout_mylistview);
	}

	/** 该栏目最新的文章（服务器按 id 倒序返回） */
	private static JSONObject newest(int cid) {
		// Keeps the record with the highest numeric id among those with a matching cid, which is
		// the first row the app should show. For example, ids 3, 7 and 5 in one cid give 7.
		// Returns null when the cid has no articles.
		JSONObject top = null;
		for (JSONObject a : server.getStore().getJSONArray("articles").toJavaList(JSONObject.class)) {
			if (a.getString("cid").equals(String.valueOf(cid)) && (top == null || a.getIntValue("id") > top.getIntValue("id"))) {
				top = a;
			}
		}
		return top;
	}

	private static int count(int cid) {
		int n = 0;
		for (Object a : server.getStore().getJSONArray("articles")) {
			// cid is compared as a string because the store holds it as text.
			n += ((JSONObject) a).getString("cid").equals(String.valueOf(cid)) ? 1 : 0;
		}
		return n;
	}

	private static JSONObject addArticle(String cid, String title) {
		// The id 900 has to be above the seeded ids for the tests to see this article first in its
		// section. Every caller removes it again in a finally block.
		JSONObject a = new JSONObject().fluentPut("id", "900").fluentPut("cid", cid).fluentPut("title", title).fluentPut("source", "测试")
				.fluentPut("submissiontime", "2015-06-01").fluentPut("createtime", "2015-06-01").fluentPut("content", "<p>内容</p>");
		server.getStore().getJSONArray("articles").add(a);
		return a;
	}


	private static void clickRow(ListView list, int position) {
		// performItemClick needs the child view, so this waits until the row at position has been
		// laid out.
		waitFor(() -> list.getChildCount() > position);
		// position is passed both as the position and as the row id.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	// 走进政协依次载入 cid 10、4、5、6、7、8 六个分区；下拉刷新重新载入
	@Test
	public void goIntoTabLoadsSixSectionsAndRefreshes() {
		View tab = openTab(2);
		// The title bar id comes from the common library's R, not from the app's.
		assertEquals("走进政协", text(main, com.zq.common.R.id.layout_tv_title));
		GridView grid = goIntoGrid();
		for (int row = 0; row < 6; row++) {
			View item = grid.getChildAt(row);
			// Rows 0 and 1 hide their header and their more link; rows 2 to 5 show both.
			assertEquals(row < 2 ? View.GONE : View.VISIBLE, item.findViewById(R.id.item_tv_title).getVisibility());
			assertEquals(row < 2 ? View.GONE : View.VISIBLE, item.findViewById(R.id.item_tv_more).getVisibility());
			if (row >= 2) {
				assertEquals(GO_INTO_TITLES[row], text(item, R.id.item_tv_title));
			}
			int cid = GO_INTO_CIDS[row];
			// Row 1 shows up to 10 articles and every other row up to 3. If its cid had 12
			// articles, row 1 would show 10; a cid with 2 articles in row 4 would show 2.
			assertEquals(Math.min(count(cid), row == 1 ? 10 : 3), section(grid, row).getAdapter().getCount());
			assertEquals(newest(cid).getString("title"), text(section(grid, row).getChildAt(0), R.id.tv_tile));
		}

		// The store is edited in place, so the pull refresh below reads the new article without
		// restarting the server.
		JSONObject added = addArticle("5", "人民政协新动态");
		try {
			// Pulls 690 pixels down from near the top of the pull view to start a refresh.
			drag(tab.findViewById(R.id.pull_listview), 10, 700);
			waitFor(() -> grid.getChildCount() == 6 && section(grid, 2).getChildCount() > 0
					&& text(section(grid, 2).getChildAt(0), R.id.tv_tile).equals("人民政协新动态"));
			// The section stays capped at 3 after the new article pushes the others down.
			assertEquals(3, section(grid, 2).getAdapter().getCount());
		} finally {
			// Removing the same object undoes the addition at once, separately from the base class
			// reset.
			server.getStore().getJSONArray("articles").remove(added);
		}
	}

	// 人民政协、工作制度、委员名录、区县政协的"更多"打开 cid 5-8 的文章列表
	@Test
	public void goIntoMoreOpensSectionList() {
		openTab(2);
		GridView grid = goIntoGrid();
		for (int row = 2; row < 6; row++) {
			grid.getChildAt(row).findViewById(R.id.item_tv_more).performClick();
			// Each more click starts exactly one intent, which is read straight away, so the queue
			// only ever holds the latest one.
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(MoreNewsActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(String.valueOf(GO_INTO_CIDS[row]), intent.getStringExtra("cid"));
			assertEquals(GO_INTO_TITLES[row], intent.getStringExtra("title"));
		}
		// The last row's other more control opens the same list, and this time the test follows it
		// into the activity.
		grid.getChildAt(5).findViewById(R.id.item__more).performClick();
		MoreNewsActivity more = follow(main, MoreNewsActivity.class);
		assertEquals("区县政协", text(more, com.zq.common.R.id.layout_tv_title));
	}

	// 各分区的一行打开文章详情，标题为该分区名（领导行也打开文章详情）
	@Test
	public void goIntoRowOpensArticleWithSectionTitle() {
		openTab(2);
		GridView grid = goIntoGrid();
		for (int row = 0; row < 6; row++) {
			clickRow(section(grid, row), 0);
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(HandingDynamicsDetailActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(GO_INTO_TITLES[row], intent.getStringExtra("title"));
			assertEquals(newest(GO_INTO_CIDS[row]).getIntValue("id"), intent.getIntExtra("id", 0));
		}
		// Row 3 is cid 6 in the parallel arrays, hence newest(6) below.
		clickRow(section(grid, 3), 0);
		HandingDynamicsDetailActivity detail = follow(main, HandingDynamicsDetailActivity.class);
		waitFor(() -> text(detail, R.id.tv_title).equals(newest(6).getString("title")));
		assertEquals("工作制度", text(detail, com.zq.common.R.id.layout_tv_title));
	}

	// 政协领导页（直接启动）：主席卡片、副主席和秘书长两格；点主席或格子打开领导详情，详情载入该领导
	@Test
	public void leadersShowCardAndGridsAndOpenDetail() {
		// Started directly, with no Intent extras.
		MoreLeaderActivity leaders = Robolectric.buildActivity(MoreLeaderActivity.class).setup().get();
		assertEquals("政协领导", text(leaders, com.zq.common.R.id.layout_tv_title));
		// Two grid rows: the head card, and a bottom row that holds the two nested grids.
		waitFor(() -> leaders.gridView.getChildCount() == 2);
		View top = leaders.gridView.getChildAt(0);
		assertEquals("市政协领导", text(top, R.id.tv_title));
		assertEquals("赵建国", text(top, R.id.tv_name));
		assertEquals("主席", text(top, R.id.tv_position));
		GridView fu = (GridView) leaders.gridView.getChildAt(1).findViewById(R.id.layout_gridview_fu);
		GridView mi = (GridView) leaders.gridView.getChildAt(1).findViewById(R.id.layout_gridview_mi);
		// The nested grids fill in after the outer rows do, so their counts are waited for
		// separately.
		waitFor(() -> fu.getChildCount() == 3 && mi.getChildCount() == 1);
		assertEquals("孙丽", text(fu.getChildAt(1), R.id.item_name));
		assertEquals("秘书长", text(mi.getChildAt(0), R.id.item_position));
		// 另建的底部行也绑上两格
		View buttom = leaders.gridView.getAdapter().getView(1, null, leaders.gridView);
		assertEquals(3, ((GridView) buttom.findViewById(R.id.layout_gridview_fu)).getAdapter().getCount());

		top.findViewById(R.id.layout_head).performClick();
		// Each click is checked against the id the seed data gives to that leader.
		assertEquals(1, shadowOf(leaders).getNextStartedActivity().getIntExtra("id", 0));
		mi.performItemClick(mi.getChildAt(0), 0, 0);
		assertEquals(5, shadowOf(leaders).getNextStartedActivity().getIntExtra("id", 0));
		fu.performItemClick(fu.getChildAt(1), 1, 1);
		// follow builds the detail from the started Intent, so the leader id travels as the click
		// put it.
		LeaderDetailActivity detail = follow(leaders, LeaderDetailActivity.class);
		waitFor(() -> text(detail, R.id.tv_name).equals("孙丽"));
		assertEquals("副主席", text(detail, R.id.tv_position));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.webView).getVisibility());

		// 断网时下拉：刷新头收起，不会一直转
		offline();
		ViewGroup pull = (ViewGroup) leaders.findViewById(R.id.pull_listview);
		// With no network, the pull has to end straight away: the pull view's first child, its
		// header, is checked right after the drag returns, with no waiting.
		drag(pull, 10, 700);
		assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
	}

	// 领导详情；没有 id 直接启动时服务器没有该领导：只显示空视图，不提示错误
	@Test
	public void leaderDetailWithoutIdShowsEmptyView() {
		// Launched with no id extra, so the server has no matching leader.
		LeaderDetailActivity detail = Robolectric.buildActivity(LeaderDetailActivity.class).setup().get();
		assertEquals("政协领导", text(detail, com.zq.common.R.id.layout_tv_title));
		waitFor(() -> detail.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, detail.findViewById(R.id.webView).getVisibility());
		// No toast at all, which is how this case differs from a load error.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	// 提案动态载入办理动态（cid 3）和提案目录（cid 2）各至多五条；下拉刷新清空后重新载入
	@Test
	public void dynamicTabLoadsTwoListsAndRefreshes() {
		View tab = openTab(4);
		assertEquals("提案动态", text(main, com.zq.common.R.id.layout_tv_title));
		ListView dt = (ListView) tab.findViewById(R.id.dt_layout_mylistview);
		ListView ml = (ListView) tab.findViewById(R.id.ml_layout_mylistview);
		waitFor(() -> ml.getAdapter() != null && ml.getChildCount() > 0);
		// dt expects exactly five rows, so the seed must hold at least five cid 3 articles; ml is
		// capped at five.
		assertEquals(5, dt.getAdapter().getCount());
		assertEquals(Math.min(5, count(2)), ml.getAdapter().getCount());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.dt_item_title).getVisibility());
		assertEquals(newest(2).getString("title"), text(ml.getChildAt(0), R.id.tv_tile));

		JSONObject added = addArticle("3", "办理动态新进展");
		try {
			drag(tab.findViewById(R.id.layout_pull_refresh_view), 10, 700);
			// Advances the paused clock by 500 ms to run delayed messages posted during the
			// refresh before waiting on the list.
			idleFor(500);
			waitFor(() -> dt.getChildCount() > 0 && text(dt.getChildAt(0), R.id.tv_tile).equals("办理动态新进展"));
			// The list stays at five after the new article is added at the top.
			assertEquals(5, dt.getAdapter().getCount());
		} finally {
			server.getStore().getJSONArray("articles").remove(added);
		}
	}

	// 两个栏目都没有文章时显示"查找不到相关内容"
	@Test
	public void dynamicTabWithoutArticlesShowsEmptyView() {
		JSONArray articles = server.getStore().getJSONArray("articles");
		// A copy of the list taken before the removal, used to put the records back.
		JSONArray saved = (JSONArray) articles.clone();
		// Clears both sections the tab reads, cid 2 and cid 3, so both requests come back empty.
		articles.removeIf(a -> "2".equals(((JSONObject) a).getString("cid")) || "3".equals(((JSONObject) a).getString("cid")));
		try {
			View tab = openTab(4);
			waitFor(() -> tab.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
			assertEquals("查找不到相关内容", text(tab, R.id.layout_tv_notdata));
			// The refresh view is hidden and the empty view takes its place.
			assertEquals(View.GONE, tab.findViewById(R.id.layout_pull_refresh_view).getVisibility());
		} finally {
			// Restored in place with clear and addAll, so the store keeps the same array object.
			articles.clear();
			articles.addAll(saved);
		}
	}

	// 连不上服务器时离开界面，迟到的失败不出错
	@Test
	public void dynamicTabLeftBeforeAFailedLoadReturns() throws Exception {
		serverDown();
		// leaveTabAtOnce takes a zero-based child index, so 3 is the fourth tab, the same one
		// openTab(4) opens.
		leaveTabAtOnce(3);
	}

	// 提案动态的另一版列表（DynamicFragment）：断网时下拉，刷新头收起
	@Test
	public void dynamicListOfflinePullEnds() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DynamicFragment fragment = new DynamicFragment();
		// Puts DynamicFragment into the fourth tab's tag directly, without clicking the menu.
		main.TurnTabFragment("four", fragment);
		// An adapter on the grid marks the first load as finished.
		waitFor(() -> fragment.gridView.getAdapter() != null);
		offline();
		ViewGroup pull = (ViewGroup) fragment.getView().findViewById(R.id.pull_listview);
		drag(pull, 10, 700);
		assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
	}

	// 标题行打开 cid 3 / 2 的完整列表，一行打开文章
	@Test
	public void dynamicTitlesOpenListsAndRowsOpenArticle() {
		View tab = openTab(4);
		ListView dt = (ListView) tab.findViewById(R.id.dt_layout_mylistview);
		ListView ml = (ListView) tab.findViewById(R.id.ml_layout_mylistview);
		waitFor(() -> ml.getAdapter() != null && ml.getChildCount() > 0);
		tab.findViewById(R.id.dt_item_title).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(MoreNewsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("3", intent.getStringExtra("cid"));
		assertEquals("办理动态", intent.getStringExtra("title"));
		tab.findViewById(R.id.ml_item_title).performClick();
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals("2", intent.getStringExtra("cid"));
		assertEquals("提案目录", intent.getStringExtra("title"));

		clickRow(dt, 0);
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals(HandingDynamicsDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("办理动态", intent.getStringExtra("title"));
		assertEquals(newest(3).getIntValue("id"), intent.getIntExtra("id", 0));
		// Row 1 of ml is the second item, and its title is read from the adapter rather than from
		// the store.
		clickRow(ml, 1);
		HandingDynamicsDetailActivity detail = follow(main, HandingDynamicsDetailActivity.class);
		assertEquals("提案目录", text(detail, com.zq.common.R.id.layout_tv_title));
		String second = ((com.zq.zx.entity.ArticleListInfo) ml.getAdapter().getItem(1)).getTitle();
		waitFor(() -> text(detail, R.id.tv_title).equals(second));
	}
}
