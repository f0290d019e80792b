/*
 * Covers the provide menu behind MainActivity's centre button and the screens it leads to. These
 * are the advice category list and form, adding, cropping and removing photos in the form grid,
 * the member, party and committee pickers, the clue-target chooser and new-clue submission. Most
 * steps go through open(), which clicks a view and follows the activity it starts, and
 * MyAdviceClueJobsTest imports several of the static helpers. Tests that come back to the main
 * screen keep it in mainController. provide() stops it as a covered activity would be, so a later
 * restart().resume() models returning to the foreground, where the app may open My advice or My
 * clues after a submit. Each submit is checked against the last record of a store list.
 */
package com.zq.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;
import com.zq.swatozx.R;
import com.zq.zx.activity.AddAdviceActivity;
import com.zq.zx.activity.AddClueAcrivity;
import com.zq.zx.activity.AddClueTypeActivity;
import com.zq.zx.activity.AddClueTypeActivity2;
import com.zq.zx.activity.ProvideSomethingActivity;
import com.zq.zx.activity.SelectTypeActivity;
import com.zq.zx.config.MyApplication;
import com.zq.zx.entity.ImgINfo;
import com.zq.zx.user.activity.AddClueBigTypeActivity;
import com.zq.zx.user.activity.AddClueSmallTypeActivity2;
import com.zq.zx.user.activity.DelectImageActivity;
import com.zq.zx.user.activity.UserCenterMyAdviceActivity;
import com.zq.zx.user.activity.UserCenterMyClueActivity;
import com.zq.zx.usercenter.LoginWoShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * “我要提供”菜单、建议分类与表单、图片的添加与删除、线索对象选择器、新线索。
 */
public class ProvideJobsTest extends AppTestBase {

	/**
	 * Null until startMain(). provide() checks main, which is set together with this, to start the
	 * main screen only when needed.
	 */
	ActivityController<MainActivity> mainController;
	MainActivity main;

	void startMain() {
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainController.get();
	}

	/** 中间按钮打开“我要提供”菜单；主界面随后退到后台 */
	ProvideSomethingActivity provide() {
		// Reuses a main screen the test already started (job59 first opens the 我 tab on it).
		// Otherwise starts one.
		if (main == null)
			startMain();
		ProvideSomethingActivity provide = open(main, R.id.layout_circle, ProvideSomethingActivity.class);
		// Moves main through pause, state save and stop, the sequence it goes through when the
		// menu covers it. restart().resume() on this controller later brings it back.
		mainController.pause().saveInstanceState(new Bundle()).stop();
		return provide;
	}

	/**
	 * Logs in, then picks category row 1 (教育医疗, type "教育医疗_2") before opening the form, so the
	 * form starts with a category.
	 */
	AddAdviceActivity openAddAdvice() {
		login("shimin01");
		SelectTypeActivity select = open(provide(), R.id.btn_opinion, SelectTypeActivity.class);
		clickRow(list(select), 1);
		return open(select, R.id.layout_tv_ok, AddAdviceActivity.class);
	}

	/** 点控件，再跟随它启动的界面 */
	static <T extends Activity> T open(Activity from, int viewId, Class<T> cls) {
		from.findViewById(viewId).performClick();
		return follow(from, cls);
	}

	/** 主界面底部“我”一页上的入口 */
	static <T extends Activity> T fromUserCentre(int entry, Class<T> cls) {
		// Builds a new main screen on every call. Child 4 of the bottom menu is the 我 tab, where
		// the entry views live.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.layout_bottom_menu)).getChildAt(4).performClick();
		return open(main, entry, cls);
	}

	static void assertToast(String text) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** 核对最新对话框的文字并点确定 */
	static void confirm(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message must match exactly. The 10 ms idle lets the click's follow-up work run
		// before the caller checks.
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleFor(10);
	}

	/** 列表界面：等第一页载入并排好 */
	static GridView list(Activity a) {
		// getRefreshableView unwraps the inner GridView. The wait needs an adapter with at least
		// one item, and the extra 100 ms lets rows be laid out so getChildAt returns them.
		GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.pull_listview)).getRefreshableView();
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		idleFor(100);
		return grid;
	}

	static void clickRow(GridView grid, int pos) {
		// Passes pos as both position and id. getChildAt(pos) is only row pos while the grid is
		// unscrolled, with row 0 as its first child.
		grid.performItemClick(grid.getChildAt(pos), pos, pos);
	}

	/** 选择器里第 pos 行（LinearLayout 逐行加入 layout_content） */
	static View pickerRow(Activity a, int pos) {
		ViewGroup content = (ViewGroup) a.findViewById(com.zq.common.R.id.layout_content);
		waitFor(() -> content.getChildCount() > 0);
		return content.getChildAt(pos);
	}

	static GridView photoGrid(Activity form) {
		return (GridView) form.findViewById(R.id.layout_img_gridview);
	}

	static void clickCell(Activity form, int pos) {
		// Asks the adapter for a fresh cell view instead of a laid-out child, so any position can
		// be clicked. pos again doubles as the id.
		photoGrid(form).performItemClick(photoGrid(form).getAdapter().getView(pos, null, photoGrid(form)), pos, pos);
	}

	/** 点“添加”格，从相册选一张图并裁剪 */
	static Bitmap addPhoto(Activity form) {
		// The add cell is always last, at count - 1. In the source dialog the negative button
		// chooses the gallery, and job60 uses the positive button for the camera.
		clickCell(form, photoGrid(form).getAdapter().getCount() - 1);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(com.zq.common.R.id.zq_alert_btn_negative).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A gallery pick returns a content URI, after which the form must start the crop screen.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		return crop(form);
	}

	/** 裁剪界面返回 "data" 图 */
	static Bitmap crop(Activity form) {
		Intent crop = shadowOf(form).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// Returns a new 40x40 bitmap in the "data" extra and hands it back, so tests can check
		// exactly which photos the grid holds and in what order.
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		return photo;
	}

	/** 表格里的图（“添加”格的 id 为 "7"，不算） */
	static List<Bitmap> photos(Activity form) {
		// Keeps adapter order and skips the add cell, so the list matches the photos in the order
		// they sit in the grid.
		List<Bitmap> photos = new ArrayList<Bitmap>();
		for (int i = 0; i < photoGrid(form).getAdapter().getCount(); i++) {
			ImgINfo info = (ImgINfo) photoGrid(form).getAdapter().getItem(i);
			if (!info.getId().equals("7")) {
				photos.add(((BitmapDrawable) info.getDrawable()).getBitmap());
			}
		}
		return photos;
	}

	static JSONObject newest(String list) {
		// Assumes a submit appends to the named store list, so the new record is the last element.
		// An empty list would throw.
		List<Object> rows = server.getStore().getJSONArray(list);
		return (JSONObject) rows.get(rows.size() - 1);
	}

	@Test
	public void job57_provideMenuNeedsLogin() {
		// Logged out. btn_clue swaps the menu to the clue targets and leaves the opinion row
		// INVISIBLE. Tapping a target then asks for login and, once confirmed, opens the login
		// screen.
		ProvideSomethingActivity provide = provide();
		provide.findViewById(R.id.btn_clue).performClick();
		assertEquals(View.INVISIBLE, provide.findViewById(R.id.relation_opinion).getVisibility());
		provide.findViewById(R.id.tv_commissioner).performClick();
		confirm("请先登录");
		assertEquals(LoginWoShareActivity.class.getName(), shadowOf(provide).getNextStartedActivity().getComponent().getClassName());

		login("shimin01");
		provide.findViewById(R.id.tv_commissioner).performClick();
		// Once logged in, picking the member target finishes the menu while starting the picker
		// with type "委员". Party and committee still open afterwards, with typeid 2 and 3.
		assertTrue(provide.isFinishing());
		assertEquals("委员", follow(provide, AddClueSmallTypeActivity2.class).getIntent().getStringExtra("type"));
		assertEquals(2, open(provide, R.id.tv_party, AddClueTypeActivity2.class).getIntent().getIntExtra("typeid", 0));
		assertEquals(3, open(provide, R.id.tv_commission, AddClueTypeActivity2.class).getIntent().getIntExtra("typeid", 0));
		open(provide, R.id.btn_opinion, SelectTypeActivity.class);
	}

	@Test
	public void job58_selectAdviceCategory() {
		login("shimin01");
		SelectTypeActivity select = open(provide(), R.id.btn_opinion, SelectTypeActivity.class);
		GridView grid = list(select);
		// Five categories are listed. OK with nothing selected only toasts, and the picker stays
		// open after the form starts.
		assertEquals(5, grid.getAdapter().getCount());
		select.findViewById(R.id.layout_tv_ok).performClick();
		assertToast("请选择分类");
		clickRow(grid, 1);
		assertEquals("教育医疗", text(select, R.id.tv_type));
		AddAdviceActivity add = open(select, R.id.layout_tv_ok, AddAdviceActivity.class);
		assertEquals("教育医疗_2", add.getIntent().getStringExtra("type"));
		assertEquals("教育医疗", text(add, R.id.tv_type));
		assertFalse(select.isFinishing());
	}

	@Test
	public void job59_submitAdviceOpensMyAdvice() {
		startMain();
		((ViewGroup) main.findViewById(R.id.layout_bottom_menu)).getChildAt(4).performClick();
		AddAdviceActivity add = openAddAdvice();
		View ok = add.findViewById(R.id.layout_tv_ok);
		ok.performClick();
		// Checks run in this order: empty title, empty content, title length, content length. For
		// example, "建" is 1 character and fails 2~40, and "太短" is 2 characters and fails the
		// minimum of 10.
		assertToast("请输入标题");
		type(add, R.id.et_title, "建");
		ok.performClick();
		assertToast("请输入内容");
		type(add, R.id.et_content, "太短");
		ok.performClick();
		assertToast("标题的字数为2~40个字符");
		type(add, R.id.et_title, "建议增设社区图书角");
		ok.performClick();
		assertToast("内容字数至少10个字符");
		type(add, R.id.et_content, "建议在每个社区增设一个图书角，方便居民就近阅读");
		addPhoto(add);
		ok.performClick();
		confirm("请确认是否提交？");
		waitFor(add::isFinishing);

		JSONObject advice = newest("advices");
		assertEquals("建议增设社区图书角", advice.getString("title"));
		assertEquals("2", advice.getString("cid"));
		assertEquals("1", advice.getString("uid"));
		assertEquals(1, advice.getJSONArray("pics").size());
		// “我”一页此前已建好：主界面回到前台时打开“我的建议”，只打开一次
		mainController.restart().resume();
		UserCenterMyAdviceActivity mine = follow(main, UserCenterMyAdviceActivity.class);
		assertEquals("建议增设社区图书角", text(list(mine).getChildAt(0), R.id.tv_tile));
		assertFalse(((MyApplication) main.getApplication()).isGoAdvice());
		mainController.pause().resume();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void job60_addPhotosUpToSix() {
		AddAdviceActivity add = openAddAdvice();
		// An empty form holds only the add cell, so cell 0 is the add cell. A camera result with
		// null data still goes on to crop.
		clickCell(add, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请选择您的图片来源", text(dialog.getWindow().getDecorView(), com.zq.common.R.id.zq_alert_tv_message));
		dialog.findViewById(com.zq.common.R.id.zq_alert_btn_positive).performClick();
		Intent camera = shadowOf(add).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(List.of(crop(add)), photos(add));
		// One photo plus the add cell gives 2. After five more photos the count is 6, not 7, so
		// the add cell is gone once six photos are in.
		assertEquals(2, photoGrid(add).getAdapter().getCount());
		for (int i = 2; i <= 6; i++)
			addPhoto(add);
		assertEquals(6, photos(add).size());
		assertEquals(6, photoGrid(add).getAdapter().getCount());
	}

	@Test
	public void job61_removePhoto() {
		AddAdviceActivity add = openAddAdvice();
		Bitmap a = addPhoto(add);
		addPhoto(add);
		Bitmap c = addPhoto(add);
		// Given a, b, c, removing index 1 drops b. d is then appended, giving a, c, d, and
		// removing index 2 drops d.
		remove(add, 1);
		Bitmap d = addPhoto(add);
		assertEquals(List.of(a, c, d), photos(add));
		remove(add, 2);
		assertEquals(List.of(a, c), photos(add));
	}

	/** 点第 pos 张图，在 DelectImageActivity 确认删除 */
	static void remove(Activity form, int pos) {
		clickCell(form, pos);
		Intent intent = shadowOf(form).getNextStartedActivity();
		// Started activities are only recorded, so the delete screen is built by hand from the
		// captured intent. Its result code goes back to the form with no data.
		DelectImageActivity delete = Robolectric.buildActivity(DelectImageActivity.class, intent).setup().get();
		delete.findViewById(R.id.layout_tv_ok).performClick();
		confirm("是否要删除图片？");
		assertTrue(delete.isFinishing());
		shadowOf(form).receiveResult(intent, shadowOf(delete).getResultCode(), null);
	}

	@Test
	public void job62_pickCommitteeMember() {
		login("shimin01");
		AddClueSmallTypeActivity2 picker = open(provide(), R.id.tv_commissioner, AddClueSmallTypeActivity2.class);
		assertEquals("请选择委员", text(picker, com.zq.common.R.id.layout_tv_title));
		ViewGroup content = (ViewGroup) pickerRow(picker, 0).getParent();
		// 3 groups at first. Searching "王" leaves one group with one name, and img_clean brings
		// back all 3.
		assertEquals(3, content.getChildCount());
		picker.findViewById(R.id.layout_tv_ok).performClick();
		assertToast("请选择委员");

		EditText search = (EditText) picker.findViewById(R.id.et_search);
		search.setText("王");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(1, content.getChildCount());
		assertEquals(1, ((ViewGroup) content.getChildAt(0).findViewById(R.id.list_name)).getChildCount());
		picker.findViewById(R.id.img_clean).performClick();
		assertEquals(3, content.getChildCount());
		// Loading more when nothing is left only toasts "数据已经加载完毕" after the wait.
		picker.onFooterRefresh(null);
		idleFor(600);
		assertToast("数据已经加载完毕");

		// A name is reachable only after its group header (layout_top) is clicked. The chosen
		// member is passed on as group_name_id, "中共界_李华_2".
		View group = content.getChildAt(0);
		group.findViewById(R.id.layout_top).performClick();
		((ViewGroup) group.findViewById(R.id.list_name)).getChildAt(0).performClick();
		assertEquals("李华", text(picker, R.id.tx_text3));
		AddClueAcrivity add = open(picker, R.id.layout_tv_ok, AddClueAcrivity.class);
		assertEquals("中共界_李华_2", add.getIntent().getStringExtra("type"));
		assertEquals("李华", text(add, R.id.tv_name));
	}

	@Test
	public void job63_pickPartyOrCommittee() {
		login("shimin01");
		ProvideSomethingActivity provide = provide();
		AddClueTypeActivity2 committees = open(provide, R.id.tv_commission, AddClueTypeActivity2.class);
		// Committee row 1 is 经济委员会. Party row 1 is passed on as "民盟市委会_7".
		assertEquals("经济委员会", text(pickerRow(committees, 1), R.id.tv_name));
		AddClueTypeActivity2 picker = open(provide, R.id.tv_party, AddClueTypeActivity2.class);
		assertEquals("请选择党派团体", text(picker, com.zq.common.R.id.layout_tv_title));
		View row = pickerRow(picker, 1);
		picker.findViewById(R.id.layout_tv_ok).performClick();
		assertToast("请选择党派团体");
		row.findViewById(R.id.relation_parent).performClick();
		assertEquals("民盟市委会", text(picker, R.id.tx_text2));
		AddClueAcrivity add = open(picker, R.id.layout_tv_ok, AddClueAcrivity.class);
		assertEquals("民盟市委会_7", add.getIntent().getStringExtra("type"));
		assertEquals("我要提供提案线索", text(add, com.zq.common.R.id.layout_tv_title));
		// 断网时下拉：刷新头收起，不会一直转
		offline();
		ViewGroup pull = (ViewGroup) picker.findViewById(R.id.pull_listview);
		// With the network off, a downward drag from 10 to 700 starts a refresh that must fail.
		// After 600 ms the header, child 0, is GONE again.
		drag(pull, 10, 700);
		idleFor(600);
		assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
	}

	@Test
	public void job64_chooseClueTargetKind() {
		login("shimin01");
		UserCenterMyClueActivity mine = fromUserCentre(R.id.layout_myClue, UserCenterMyClueActivity.class);
		// my_btn on My clues opens the target-kind chooser. OK without a kind toasts, and so does
		// tapping the content area.
		AddClueBigTypeActivity kind = open(mine, R.id.my_btn, AddClueBigTypeActivity.class);
		kind.findViewById(R.id.btn_ok).performClick();
		assertToast("请选择类型");
		kind.findViewById(R.id.layout_content_contact).performClick();
		assertToast("提示：点击窗口外部关闭窗口！");
		kind.findViewById(R.id.tx_committee).performClick();
		kind.findViewById(R.id.btn_ok).performClick();
		AddClueTypeActivity2 picker = follow(kind, AddClueTypeActivity2.class);
		// The committee kind gives typeid 3 and no classname extra.
		assertEquals(3, picker.getIntent().getIntExtra("typeid", 0));
		assertNull(picker.getIntent().getStringExtra("classname"));
		// A touch-down at 0,0 closes the chooser, per its own "tap outside" hint.
		kind.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(kind.isFinishing());
	}

	@Test
	public void job65_submitClueOpensMyClues() {
		login("shimin01");
		AddClueTypeActivity2 picker = open(provide(), R.id.tv_party, AddClueTypeActivity2.class);
		// Party row 0 is 民革市委会, stored as maid "6". A new clue starts unchecked, so one click
		// makes ifopen "true".
		pickerRow(picker, 0).findViewById(R.id.relation_parent).performClick();
		AddClueAcrivity add = open(picker, R.id.layout_tv_ok, AddClueAcrivity.class);
		assertEquals("民革市委会", text(add, R.id.tv_type));
		type(add, R.id.et_title, "关于增设公共充电桩的线索");
		type(add, R.id.et_content, "老旧小区缺少电动车充电设施，请关注");
		add.findViewById(R.id.layout_btn_flag).performClick();
		add.findViewById(R.id.layout_tv_ok).performClick();
		confirm("请确认是否提交？");
		waitFor(add::isFinishing);

		JSONObject clue = newest("clues");
		assertEquals("关于增设公共充电桩的线索", clue.getString("title"));
		assertEquals("6", clue.getString("maid"));
		assertEquals("1", clue.getString("uid"));
		assertEquals("true", clue.getString("ifopen"));
		// “我”一页此时才建起：建好即打开“我的提案线索”，主界面回到前台时不再打开
		UserCenterMyClueActivity mine = follow(main, UserCenterMyClueActivity.class);
		assertEquals("关于增设公共充电桩的线索", text(list(mine).getChildAt(0), R.id.tv_tile));
		mainController.restart().resume();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void job66_olderGroupPicker() {
		// The older picker is started directly with its extras. Its search hides rows (GONE)
		// instead of removing them: "经济" hides row 0, "提案" shows it again, and clearing the search
		// shows row 1. Row 0, 提案委员会, is passed on as "提案委员会_8".
		Intent intent = new Intent(context(), AddClueTypeActivity.class).putExtra("type", "专门委员会").putExtra("typeid", 3);
		AddClueTypeActivity picker = Robolectric.buildActivity(AddClueTypeActivity.class, intent).setup().get();
		GridView grid = list(picker);
		// 搜索只留下相符的行；换个词或清空后别的行重新出现
		EditText search = (EditText) picker.findViewById(R.id.et_search);
		search.setText("经济");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(View.GONE, grid.getChildAt(0).getVisibility());
		search.setText("提案");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(View.VISIBLE, grid.getChildAt(0).getVisibility());
		picker.findViewById(R.id.img_clean).performClick();
		idleFor(100);
		assertEquals(View.VISIBLE, grid.getChildAt(1).getVisibility());
		clickRow(grid, 0);
		assertEquals("提案委员会", text(picker, R.id.tx_text2));
		assertEquals("提案委员会_8", open(picker, R.id.layout_tv_ok, AddClueAcrivity.class).getIntent().getStringExtra("type"));
	}
}
