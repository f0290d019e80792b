/*
 * Walks the user-centre lists of one's own advice, one's own proposal clues and clues addressed to
 * the user, through help text, detail and edit screens, using ProvideJobsTest's navigation
 * helpers. Screens are chained by hand: each started activity is followed, and returnResult hands
 * a finished screen's result back to its opener. That is what makes the list reload, and waitRow
 * polls for it. Every edit is checked twice, once in the server store through stored() and once in
 * the reloaded list row. The logged-in account decides which data appears.
 */
package com.zq.zx;

import static com.zq.zx.ProvideJobsTest.clickRow;
import static com.zq.zx.ProvideJobsTest.confirm;
import static com.zq.zx.ProvideJobsTest.fromUserCentre;
import static com.zq.zx.ProvideJobsTest.list;
import static com.zq.zx.ProvideJobsTest.open;
import static com.zq.zx.ProvideJobsTest.photoGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.zq.swatozx.R;
import com.zq.zx.activity.AdviceDetailActivity;
import com.zq.zx.activity.ProvideClueDetailActivity;
import com.zq.zx.activity.SelectTypeActivity;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.user.activity.AddClueBigTypeActivity;
import com.zq.zx.user.activity.AddClueSmallTypeActivity2;
import com.zq.zx.user.activity.UserCenrterMyClueDetailActivity;
import com.zq.zx.user.activity.UserCenterAddAdviceActivity;
import com.zq.zx.user.activity.UserCenterAddClueAcrivity;
import com.zq.zx.user.activity.UserCenterMyAdviceActivity;
import com.zq.zx.user.activity.UserCenterMyClueActivity;
import com.zq.zx.user.activity.UserCenterProvideMyClueActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 我的建议、我的提案线索、提给我的提案线索，详情与编辑。
 */
public class MyAdviceClueJobsTest extends AppTestBase {

	/**
	 * Title view id from the common module. It serves both the screens here and the help dialog.
	 */
	static final int TITLE = com.zq.common.R.id.layout_tv_title;

	/**
	 * On these lists the share button opens a help dialog. The help text is read from that
	 * dialog's title view.
	 */
	static String helpText(Activity list) {
		list.findViewById(R.id.layout_btn_share).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return text(dialog.getWindow().getDecorView(), TITLE);
	}

	/** 等列表重新载入后第 pos 行的 id 控件显示 expected */
	static void waitRow(GridView grid, int pos, int id, String expected) {
		// Each round idles 50 ms and then re-reads row pos. While the list is empty or reloading
		// the row may be null, which keeps polling instead of failing.
		waitFor(() -> {
			idleFor(50);
			View row = grid.getChildAt(pos);
			return row != null && text(row, id).equals(expected);
		});
	}

	/** 把 from 的结果交给打开它的界面 */
	static void returnResult(Activity opener, Activity from) {
		// from must already have called finish(). Its result code and intent are then handed to
		// opener, matched through from's starting intent, as the framework would on return.
		assertTrue(from.isFinishing());
		shadowOf(opener).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/**
	 * Opens row 0 and returns only once the detail title is filled, so callers see loaded data.
	 */
	AdviceDetailActivity openAdviceDetail(UserCenterMyAdviceActivity mine) {
		clickRow(list(mine), 0);
		AdviceDetailActivity detail = follow(mine, AdviceDetailActivity.class);
		waitFor(() -> text(detail, R.id.tv_title).length() > 0);
		return detail;
	}

	@Test
	public void job38_myAdvice() {
		login("shimin01");
		UserCenterMyAdviceActivity mine = fromUserCentre(R.id.layout_myAdvice, UserCenterMyAdviceActivity.class);
		assertEquals("我的建议", text(mine, TITLE));
		GridView grid = list(mine);
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, row(grid, 9).findViewById(R.id.tv_flag).getVisibility());
		assertTrue(helpText(mine).startsWith("对您关心的某一问题"));
		SelectTypeActivity select = open(mine, R.id.my_btn, SelectTypeActivity.class);
		// The category picker is told which list launched it through the className extra.
		assertEquals("UserCenterMyAdviceActivity", select.getIntent().getStringExtra("className"));

		AdviceDetailActivity detail = openAdviceDetail(mine);
		// The default of -1 makes a missing extra fail. A detail opened from one's own list gets
		// flag 0 and an edit button.
		assertEquals(0, detail.getIntent().getIntExtra("flag", -1));
		// The list row shows its title in tv_tile, the detail in tv_title.
		assertEquals(text(grid.getChildAt(0), R.id.tv_tile), text(detail, R.id.tv_title));
		assertEquals("编辑", text(detail, R.id.layout_tv_ok));
	}

	@Test
	public void job39_editAdvice() {
		login("shimin01");
		UserCenterMyAdviceActivity mine = fromUserCentre(R.id.layout_myAdvice, UserCenterMyAdviceActivity.class);
		AdviceDetailActivity detail = openAdviceDetail(mine);
		UserCenterAddAdviceActivity edit = open(detail, R.id.layout_tv_ok, UserCenterAddAdviceActivity.class);
		assertEquals("编辑建议", text(edit, TITLE));
		assertEquals("交通出行", text(edit, R.id.tv_type));
		assertEquals("建议开通夜间公交线路", text(edit, R.id.et_title));
		// 3 cells are 2 existing photos plus the add cell, matching the 2 pics stored after
		// submit.
		assertEquals(3, photoGrid(edit).getAdapter().getCount());

		SelectTypeActivity select = open(edit, R.id.tv_type, SelectTypeActivity.class);
		// Row 4 is 社会民生 and is stored as cid "5". In ProvideJobsTest row 1 gave cid "2".
		clickRow(list(select), 4);
		select.findViewById(R.id.layout_tv_ok).performClick();
		// Delivers the chosen category to the form. tv_type only changes after this hand-back.
		returnResult(edit, select);
		assertEquals("社会民生", text(edit, R.id.tv_type));
		type(edit, R.id.et_title, "建议开通夜间公交专线");
		edit.findViewById(R.id.layout_tv_ok).performClick();
		confirm("请确认是否提交？");
		waitFor(edit::isFinishing);
		JSONObject advice = stored("advices", "13");
		assertEquals("建议开通夜间公交专线", advice.getString("title"));
		assertEquals("5", advice.getString("cid"));
		assertEquals(2, advice.getJSONArray("pics").size());

		// The edit screen must set ZQConfig.RESULT_CODE. Results then climb the chain, edit to
		// detail and detail to list, before the list shows the new title.
		assertEquals(ZQConfig.RESULT_CODE, shadowOf(edit).getResultCode());
		returnResult(detail, edit);
		returnResult(mine, detail);
		waitRow(list(mine), 0, R.id.tv_tile, "建议开通夜间公交专线");
	}

	@Test
	public void job40_myClues() {
		login("shimin01");
		UserCenterMyClueActivity mine = fromUserCentre(R.id.layout_myClue, UserCenterMyClueActivity.class);
		assertEquals("我的提案线索", text(mine, TITLE));
		GridView grid = list(mine);
		assertEquals(10, grid.getAdapter().getCount());
		// The expected name keeps its trailing space, and the match is exact.
		assertEquals("民革市委会 ", text(grid.getChildAt(0), R.id.tv_name));
		assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.tv_ygk).getVisibility());
		assertTrue(helpText(mine).startsWith("您对某一领域、界别的某一问题"));
	}

	@Test
	public void job41_42_clueDetailAndEdit() {
		login("shimin01");
		UserCenterMyClueActivity mine = fromUserCentre(R.id.layout_myClue, UserCenterMyClueActivity.class);
		clickRow(list(mine), 1);
		ProvideClueDetailActivity detail = follow(mine, ProvideClueDetailActivity.class);
		waitFor(() -> text(detail, R.id.tv_title).length() > 0);
		assertEquals("线索详情页", text(detail, TITLE));
		assertEquals("关于治理违章搭建的线索", text(detail, R.id.tv_title));
		assertEquals("中共界 李华", text(detail, R.id.tv_who));
		assertEquals("已公开", text(detail, R.id.tv_flag2));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.framelayout).getVisibility());

		UserCenterAddClueAcrivity edit = open(detail, R.id.layout_tv_ok, UserCenterAddClueAcrivity.class);
		assertEquals("提案线索编辑", text(edit, TITLE));
		assertEquals("李华", text(edit, R.id.tv_name));
		assertTrue(((CheckBox) edit.findViewById(R.id.layout_btn_flag)).isChecked());
		// 2 cells are 1 photo plus the add cell. 1 pic is stored after submit.
		assertEquals(2, photoGrid(edit).getAdapter().getCount());

		AddClueBigTypeActivity kind = open(edit, R.id.layout_type, AddClueBigTypeActivity.class);
		// Picking the member kind and confirming opens the member picker. There, group 1 is
		// expanded through layout_top and its first name chosen.
		kind.findViewById(R.id.tx_commissioner).performClick();
		AddClueSmallTypeActivity2 picker = open(kind, R.id.btn_ok, AddClueSmallTypeActivity2.class);
		View group = ProvideJobsTest.pickerRow(picker, 1);
		group.findViewById(R.id.layout_top).performClick();
		((ViewGroup) group.findViewById(R.id.list_name)).getChildAt(0).performClick();
		picker.findViewById(R.id.layout_tv_ok).performClick();
		// Results go back in two steps, picker to kind and kind to form. Only then does the form
		// show group 经济界 and member 陈刚, stored as maid "4".
		returnResult(kind, picker);
		returnResult(edit, kind);
		assertEquals("经济界", text(edit, R.id.tv_type));
		assertEquals("陈刚", text(edit, R.id.tv_name));
		type(edit, R.id.et_title, "关于治理违章搭建的提案线索");
		// The box started checked, so this click unchecks it and ifopen is stored as "false".
		edit.findViewById(R.id.layout_btn_flag).performClick();
		edit.findViewById(R.id.layout_tv_ok).performClick();
		confirm("请确认是否提交？");
		waitFor(edit::isFinishing);
		JSONObject clue = stored("clues", "11");
		assertEquals("关于治理违章搭建的提案线索", clue.getString("title"));
		assertEquals("4", clue.getString("maid"));
		assertEquals("false", clue.getString("ifopen"));
		assertEquals(1, clue.getJSONArray("pics").size());

		returnResult(detail, edit);
		returnResult(mine, detail);
		waitRow(list(mine), 1, R.id.tv_tile, "关于治理违章搭建的提案线索");
	}

	@Test
	public void job43_44_cluesForMeAndRead() {
		// weiyuan01 receives clues, so the list shows senders rather than targets.
		login("weiyuan01");
		UserCenterProvideMyClueActivity forMe = fromUserCentre(R.id.layout_myGetClue, UserCenterProvideMyClueActivity.class);
		assertEquals("提给我的提案线索", text(forMe, TITLE));
		GridView grid = list(forMe);
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals("热心市民", text(grid.getChildAt(0), R.id.tv_name));
		assertEquals("已阅", text(row(grid, 9), R.id.tv_read));
		assertTrue(helpText(forMe).startsWith("市民对您所在领域"));
		// Row 0 is still unread after the help dialog, so opening the dialog does not mark
		// anything read.
		assertEquals("未阅", text(grid.getChildAt(0), R.id.tv_read));
		clickRow(grid, 0);
		UserCenrterMyClueDetailActivity detail = follow(forMe, UserCenrterMyClueDetailActivity.class);
		String id = String.valueOf(detail.getIntent().getIntExtra("id", -1));
		// Opening the detail is enough to flip ifread in the store. The poll waits for that
		// request to complete.
		waitFor(() -> stored("clues", id).getString("ifread").equals("true"));
		assertEquals("线索详情", text(detail, TITLE));
		assertEquals("热心市民", text(detail, R.id.tv_who_provide));
		detail.findViewById(R.id.layout_btn_back).performClick();
		returnResult(forMe, detail);
		waitRow(grid, 0, R.id.tv_read, "已阅");

		// 内容里带 '#' 的样式不截断网页；已删除的线索（详情为空）界面留空而不出错
		stored("clues", id).put("content", "<p style=\"color:#333\">请委员关注</p>");
		assertTrue(loaded((WebView) clueDetail(Integer.parseInt(id)).findViewById(R.id.webView)).contains("请委员关注"));
		// Id 99 has no clue in the store.
		assertEquals("", text(clueDetail(99), R.id.tv_title));
	}

	/**
	 * Opens the detail straight from an intent holding only the id, without the list, and waits
	 * before returning.
	 */
	static UserCenrterMyClueDetailActivity clueDetail(int id) {
		Intent intent = new Intent(context(), UserCenrterMyClueDetailActivity.class).putExtra("id", id);
		UserCenrterMyClueDetailActivity detail = Robolectric.buildActivity(UserCenrterMyClueDetailActivity.class, intent).setup().get();
		waitFor(AppTestBase::settled);
		return detail;
	}
}
