/*
 * Covers the home screen, a grid with a carousel row and four article sections, and the list and
 * detail screens opened from it, all fed by the stub server. startHome waits until all five rows
 * are in the adapter. row scrolls a position into view and returns its child view, and the tests
 * then click through and follow each started Intent into a new activity. Some tests change the
 * store during the test to force a reload path: no handling articles, no carousel, or offline.
 * Those that remove articles or change a link put them back in finally. The last test covers an
 * empty first page and a server that cannot be reached.
 */
package com.zq.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zq.controls.SuperWebView;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;
import com.zq.controls.viewflow.ViewFlow;
import com.zq.swatozx.R;
import com.zq.zx.activity.AdviceDetailActivity;
import com.zq.zx.activity.ClueDetailActivity;
import com.zq.zx.activity.HandingDynamicsDetailActivity;
import com.zq.zx.activity.LeaderDetailActivity;
import com.zq.zx.activity.MoreClueActivity;
import com.zq.zx.activity.MoreMsgActivity;
import com.zq.zx.activity.MoreNewsActivity;
import com.zq.zx.activity.TopicDetailActivity;
import com.zq.zx.activity.WebViewActivity;
import com.zq.zx.adapter.DetailImageAdapter;
import com.zq.zx.adapter.HomeAdapter;
import com.zq.zx.entity.ArticleListInfo;
import com.zq.zx.util.ZQUrlFilter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页（HomeFragment / HomeAdapter）及从首页进入的列表和详情。
 */
public class HomeJobsTest extends AppTestBase {

	private MainActivity main;
	private GridView home;

	/** 启动 MainActivity，等首页五个分区依次加载完 */
	private void startHome() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		home = grid(main);
		// The count reaches five only once every section has been added to the adapter.
		waitFor(() -> home.getAdapter() != null && home.getAdapter().getCount() == 5);
	}

	/** 首页第 position 行：0 轮播，1 政协新闻，2 办理动态，3 市民建议，4 提案线索 */
	private View row(int position) {
		// setSelection scrolls the grid, and the 100 ms idle lets layout run so the child exists.
		// The child index is relative to the first visible position: with row 2 first on screen,
		// position 4 is child 2.
		home.setSelection(position);
		idleFor(100);
		return home.getChildAt(position - home.getFirstVisiblePosition());
	}

	/** 点击首页某分区列表的第一行 */
	private void tapFirst(int position) {
		ListView list = (ListView) row(position).findViewById(R.id.layout_mylistview);
		// Clicks the first row of the section's nested list, which has to be laid out already.
		list.performItemClick(list.getChildAt(0), 0, 0);
	}

	private static GridView grid(Activity activity) {
		// The pull view wraps the GridView that actually holds the rows; adapters and rows are
		// read from that inner grid.
		return ((PullToRefreshGridView) activity.findViewById(R.id.pull_listview)).getRefreshableView();
	}

	private static String html(Activity activity) {
		return loaded((SuperWebView) activity.findViewById(R.id.webView));
	}

	@Test
	public void homeShowsCarouselAndSectionsAndPullDownReloads() {
		startHome();
		View screen = row(0);
		// Four slides are expected from the seeded focus list.
		assertEquals(4, ((ViewFlow) screen.findViewById(R.id.viewflow)).getChildCount());
		// The carousel frame is 9/16 of the screen width, using integer division; a 720-pixel
		// screen gives 405.
		assertEquals(main.getResources().getDisplayMetrics().widthPixels * 9 / 16, screen.findViewById(R.id.framelayout).getHeight());
		assertEquals("市政协机关开展读书活动", text(screen, R.id.layout_tv_viewflow));
		// Advancing the paused clock by 5 seconds moves the carousel on to the next slide.
		idleFor(5000);
		assertEquals("关于建设城市绿道的提案办理进展", text(screen, R.id.layout_tv_viewflow));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.viewflowindic).getVisibility());

		String[] titles = { "政协新闻", "办理动态", "市民建议", "提案线索" };
		// The news section shows six rows and each of the other sections shows three.
		int[] sizes = { 6, 3, 3, 3 };
		for (int i = 1; i <= 4; i++) {
			View section = row(i);
			assertEquals(titles[i - 1], text(section, R.id.item_tv_title));
			assertEquals(sizes[i - 1], ((ListView) section.findViewById(R.id.layout_mylistview)).getAdapter().getCount());
		}
		assertEquals("市政协召开十二届三次常委会议", text(row(1), R.id.tv_tile));

		// 服务器上的办理动态清空后下拉刷新：该分区标题隐藏，其他分区照常
		JSONArray articles = server.getStore().getJSONArray("articles");
		List<Object> handle = new ArrayList<Object>();
		for (Object a : articles) {
			if (((JSONObject) a).getString("cid").equals("3")) {
				handle.add(a);
			}
		}
		// Only the handling section (cid 3) loses its articles; the removed objects are kept for
		// the finally block.
		articles.removeAll(handle);
		try {
			home.setSelection(0);
			idleFor(100);
			View pull = main.findViewById(R.id.pull_listview);
			drag(pull, 10, 300);
			// The pull header is hidden again once the refresh has finished.
			waitFor(() -> ((PullToRefreshGridView) pull).getChildAt(0).getVisibility() == View.GONE);
			// Only the emptied section hides its header; the sections before and after it keep
			// theirs.
			assertEquals(View.GONE, row(2).findViewById(R.id.layout_top).getVisibility());
			assertEquals(View.VISIBLE, row(1).findViewById(R.id.layout_top).getVisibility());
			assertEquals(View.VISIBLE, row(4).findViewById(R.id.layout_top).getVisibility());
		} finally {
			articles.addAll(handle);
		}

		// 轮播图取不到时下拉刷新：第一行是政协新闻分区
		server.getStore().remove("focus");
		home.setSelection(0);
		idleFor(100);
		PullToRefreshGridView pull = (PullToRefreshGridView) main.findViewById(R.id.pull_listview);
		drag(pull, 10, 300);
		waitFor(() -> pull.getChildAt(0).getVisibility() == View.GONE);
		// Four rows, because the carousel row is dropped and the news section moves up to row 0.
		assertEquals(4, home.getCount());
		assertEquals("政协新闻", text(row(0), R.id.item_tv_title));
		// 断网时下拉：刷新头收起，不会一直转
		offline();
		home.setSelection(0);
		idleFor(100);
		drag(pull, 10, 300);
		// No wait here: offline, the header has to be hidden already when drag returns.
		assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
	}

	// 首页分区行：另建的行也绑上列表；分区换了加入顺序，按类型交还的旧行仍归原分区
	@Test
	public void homeRowsBindAgainAndKeepTheirSection() {
		startHome();
		Object focus = home.getAdapter().getItem(0);
		Object news = home.getAdapter().getItem(1);
		// A separate adapter built from the live items, so the order in which sections are added
		// can be controlled.
		HomeAdapter adapter = new HomeAdapter(main);
		adapter.AddData(HomeAdapter.KEY_NEWS, news);
		int type = adapter.getItemViewType(0);
		View first = adapter.getView(0, null, home);
		// A second row built with no recycled view also binds its own list.
		assertEquals(6, ((ListView) adapter.getView(0, null, home).findViewById(R.id.layout_mylistview)).getAdapter().getCount());
		adapter.ClearData();
		adapter.AddData(HomeAdapter.KEY_SCREEN, focus);
		adapter.AddData(HomeAdapter.KEY_NEWS, news);
		// In the new adapter the news row is the position whose view type matches the type the old
		// news row had. Handing the old row back at that position must still show news.
		int position = adapter.getItemViewType(0) == type ? 0 : 1;
		assertEquals("政协新闻", text(adapter.getView(position, first, home), R.id.item_tv_title));
	}

	@Test
	public void carouselTapOpensItsLink() {
		JSONObject second = server.getStore().getJSONArray("focus").getJSONObject(1);
		String link = second.getString("linkurl");
		// The second slide gets a link with no scheme, to check that the http prefix is added. The
		// original link is put back in finally.
		second.put("linkurl", "localhost/news");
		try {
			startHome();
			ViewFlow flow = (ViewFlow) row(0).findViewById(R.id.viewflow);
			// Slides 0, 2 and 3 open detail screens with id 1, and slide 1 opens the web view.
			flow.getChildAt(0).performClick();
			Intent act = shadowOf(main).getNextStartedActivity();
			assertEquals(HandingDynamicsDetailActivity.class.getName(), act.getComponent().getClassName());
			assertEquals(1, act.getIntExtra("id", 0));
			flow.getChildAt(1).performClick();
			Intent web = shadowOf(main).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
			assertEquals("http://localhost/news", web.getStringExtra("url"));
			flow.getChildAt(2).performClick();
			Intent tic = shadowOf(main).getNextStartedActivity();
			assertEquals(TopicDetailActivity.class.getName(), tic.getComponent().getClassName());
			assertEquals(1, tic.getIntExtra("id", 0));
			flow.getChildAt(3).performClick();
			Intent cpp = shadowOf(main).getNextStartedActivity();
			assertEquals(LeaderDetailActivity.class.getName(), cpp.getComponent().getClassName());
			assertEquals(1, cpp.getIntExtra("id", 0));
			// 网址里碰巧有 act、tic 等字样的普通网页仍用网页打开；带锚点的不会崩溃
			ZQUrlFilter.turnViewByUrl(main, "www.example.com/contact.html");
			assertEquals("http://www.example.com/contact.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
			ZQUrlFilter.turnViewByUrl(main, "www.example.com/article.html#comments");
			// For a link with an anchor, nothing is started and no exception escapes.
			assertNull(shadowOf(main).getNextStartedActivity());
		} finally {
			second.put("linkurl", link);
		}
	}

	@Test
	public void moreNewsPagesByTenAndOpensArticle() {
		startHome();
		row(1).findViewById(R.id.item_tv_more).performClick();
		MoreNewsActivity more = follow(main, MoreNewsActivity.class);
		// The more link passes its cid as a string extra.
		assertEquals("9", more.getIntent().getStringExtra("cid"));
		assertEquals("政协新闻", text(more, R.id.layout_tv_title));
		GridView grid = grid(more);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
		// 滚动到底：上一页满 10 条，加载第 2 页（剩下 2 条）
		grid.setSelection(9);
		idleFor(100);
		waitFor(() -> grid.getAdapter().getCount() == 12);
		assertEquals("市政协机关开展读书活动", ((ArticleListInfo) grid.getAdapter().getItem(11)).getTitle());
		// addData is called directly with null, as for a page that could not be fetched; the list
		// must stay at 12 rows.
		more.addData(null);// 取不到的一页：列表不变
		assertEquals(12, grid.getAdapter().getCount());

		grid.setSelection(0);
		idleFor(100);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent intent = shadowOf(more).getNextStartedActivity();
		assertEquals(HandingDynamicsDetailActivity.class.getName(), intent.getComponent().getClassName());
		// The first row has the highest id, 12, because the list comes back in descending id
		// order.
		assertEquals(12, intent.getIntExtra("id", 0));
		assertEquals("政协新闻", intent.getStringExtra("title"));
	}

	@Test
	public void articleDetailShowsTitleSourceTimeAndHtml() {
		startHome();
		tapFirst(2);
		HandingDynamicsDetailActivity detail = follow(main, HandingDynamicsDetailActivity.class);
		waitFor(() -> text(detail, R.id.tv_title).length() > 0);
		assertEquals("办理动态", text(detail, R.id.layout_tv_title));
		assertEquals("关于加快老旧小区改造的提案已办复", text(detail, R.id.tv_title));
		assertEquals("来源：市政协提案委员会", text(detail, R.id.tv_source));
		assertEquals("提稿时间：2015-05-28", text(detail, R.id.tv_time));
		// Image paths in the article HTML are resolved against the server's base URL.
		assertTrue(html(detail).contains("<img src=\"" + server.getBaseUrl() + "files/focus_blue.png\""));
	}

	@Test
	public void moreAdviceListsAndOpensAdvice() {
		startHome();
		row(3).findViewById(R.id.item__more).performClick();
		MoreMsgActivity more = follow(main, MoreMsgActivity.class);
		assertEquals("市民建议", text(more, R.id.layout_tv_title));
		GridView grid = grid(more);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
		idleFor(100);
		View first = grid.getChildAt(0);
		assertEquals("建议开通夜间公交线路", text(first, R.id.item_tv_title));
		assertEquals("交通出行", text(first, R.id.item_tv_type));
		grid.performItemClick(first, 0, 0);
		Intent intent = shadowOf(more).getNextStartedActivity();
		assertEquals(AdviceDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(13, intent.getIntExtra("id", 0));
	}

	@Test
	public void adviceDetailShowsPhotosAndText() {
		startHome();
		tapFirst(3);
		AdviceDetailActivity detail = follow(main, AdviceDetailActivity.class);
		waitFor(() -> text(detail, R.id.tv_title).length() > 0);
		assertEquals("建议详情", text(detail, R.id.layout_tv_title));
		assertEquals("建议开通夜间公交线路", text(detail, R.id.tv_title));
		assertEquals("2015-06-13 10:36", text(detail, R.id.tv_time));
		assertEquals("交通出行", text(detail, R.id.tv_type));
		ViewFlow flow = (ViewFlow) detail.findViewById(R.id.viewflow);
		assertTrue(flow.getAdapter() instanceof DetailImageAdapter);
		assertEquals(2, flow.getAdapter().getCount());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.viewflowindic).getVisibility());
		assertTrue(html(detail).contains("建议开通夜间公交线路，方便市民日常生活"));
		// The confirm control is not shown on this detail screen.
		assertTrue(detail.findViewById(R.id.layout_tv_ok).getVisibility() != View.VISIBLE);
	}

	@Test
	public void moreClueListsAndOpensClue() {
		startHome();
		row(4).findViewById(R.id.item_tv_more).performClick();
		MoreClueActivity more = follow(main, MoreClueActivity.class);
		assertEquals("提案线索列表", text(more, R.id.layout_tv_title));
		GridView grid = grid(more);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
		idleFor(100);
		View first = grid.getChildAt(0);
		assertEquals("关于改善乡村道路的线索", text(first, R.id.item_tv_title));
		assertEquals("该线索提给：经济界 陈刚", text(first, R.id.item_tv_source));
		// Clue rows hide the type label that advice rows show.
		assertEquals(View.GONE, first.findViewById(R.id.item_tv_type).getVisibility());
		grid.performItemClick(first, 0, 0);
		Intent intent = shadowOf(more).getNextStartedActivity();
		assertEquals(ClueDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(14, intent.getIntExtra("id", 0));
	}

	@Test
	public void clueDetailShowsTargetPhotoAndText() {
		startHome();
		tapFirst(4);
		ClueDetailActivity detail = follow(main, ClueDetailActivity.class);
		waitFor(() -> text(detail, R.id.tv_title).length() > 0);
		assertEquals("提案线索详情", text(detail, R.id.layout_tv_title));
		assertEquals("关于改善乡村道路的线索", text(detail, R.id.tv_title));
		assertEquals("2015-07-14 09:52", text(detail, R.id.tv_time));
		assertEquals("经济界 陈刚", text(detail, R.id.tv_who));
		assertEquals(1, ((ViewFlow) detail.findViewById(R.id.viewflow)).getAdapter().getCount());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.framelayout).getVisibility());
		assertTrue(html(detail).contains("关于改善乡村道路，请委员关注并调研"));
	}

	// 各列表与详情的出错路径：服务器不通时提示 str_error，详情页显示空视图；空的第一页显示空视图
	@Test
	public void serverDownShowsErrorAndEmptyViews() throws Exception {
		String error = context().getString(R.string.str_error);
		// A cid with no articles gives an empty first page: the empty view is shown and no toast
		// appears.
		MoreNewsActivity empty = Robolectric.buildActivity(MoreNewsActivity.class,
				new Intent(context(), MoreNewsActivity.class).putExtra("cid", "1")).setup().get();
		waitFor(() -> empty.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
		assertNull(ShadowToast.getTextOfLatestToast());

		// From here on every request fails to connect.
		serverDown();
		// 首页：什么也不显示，也没有提示
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		home = grid(main);
		waitFor(() -> home.getAdapter() != null);
		// The home screen shows no rows and no toast when its loads fail.
		assertEquals(0, home.getCount());
		assertNull(ShadowToast.getTextOfLatestToast());

		Class<?>[] lists = { MoreNewsActivity.class, MoreMsgActivity.class, MoreClueActivity.class };
		for (Class<?> cls : lists) {
			// Resetting first means the toast being waited for comes from this activity.
			ShadowToast.reset();
			Activity list = Robolectric.buildActivity(cls.asSubclass(Activity.class),
					new Intent(context(), cls).putExtra("cid", "9")).setup().get();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(error, ShadowToast.getTextOfLatestToast());
			assertEquals(0, grid(list).getCount());
		}
		Class<?>[] details = { HandingDynamicsDetailActivity.class, AdviceDetailActivity.class, ClueDetailActivity.class };
		for (Class<?> cls : details) {
			ShadowToast.reset();
			Activity detail = Robolectric.buildActivity(cls.asSubclass(Activity.class),
					new Intent(context(), cls).putExtra("id", 1)).setup().get();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(error, ShadowToast.getTextOfLatestToast());
			// When a detail load fails, the screen shows the empty view as well as the error
			// toast.
			assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_empty).getVisibility());
		}
	}
}
