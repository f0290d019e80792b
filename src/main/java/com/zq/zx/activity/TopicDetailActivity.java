/*
 * Shows one discussion topic with its paged comments below it, lets the user post a comment, and
 * offers editing when the "type" extra is "0". onCreate puts an inflated inner layout inside a
 * pull-to-refresh scroll view. InitControlsAndBind then reads the intent extras and starts
 * DetailTask, which fills the header and HTML body, and PageTask, which appends comment pages to a
 * DiscussAdapter. The paging fields page, preLoadSize and firstAsynFlag are shared by the pull
 * listeners, InitVariable and PageTask. Pulling down resets them and reloads both parts.
 * SendReviewTask posts a comment, reloads from page 1 and sets isUpdate, which decides the result
 * code sent back when the user leaves.
 */
package com.zq.zx.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zq.common.dialog.ZQDialogUtil;
import com.zq.common.other.KeyboardUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.IAlertDialogResult;
import com.zq.controls.CircleImageView;
import com.zq.controls.ResizeRelativeLayout;
import com.zq.controls.SuperWebView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshScrollView;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.adapter.DiscussAdapter;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.HttpTaskResult;
import com.zq.zx.entity.TopicCommentResult;
import com.zq.zx.entity.TopicDetailInfo;
import com.zq.zx.entity.TopicDetailResult;
import com.zq.zx.entity.User;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.AppUtil;
import com.zq.zx.util.ConfigHelper;
import com.zq.zx.util.ZQParams;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TopicDetailActivity extends BaseActivity<Object, Object> implements View.OnClickListener {
	CircleImageView img_head;
	TextView tv_name, tv_position, tv_count, tv_time, tv_resion, tv_resion2, tv_title;
	SuperWebView webview_content;
	ListView layout_listview;
	LinearLayout layout_empty;
	DiscussAdapter adapter;
	private RelativeLayout relativeLayout;
	TopicDetailInfo topicDetailInfo;
	MyProgressDialog detailDialog, sendReviewDialog;
	EditText et_discuss;
	Button btn_discuss;
	/**
	 * Topic id taken from the "id" extra, -1 when the extra is missing; all three tasks send it to
	 * the server.
	 */
	int mid;
	User user;
	private RelativeLayout empty_layout;
	private ScrollView scrollView;
	private PullToRefreshScrollView pullToRefreshScrollView;
	/**
	 * One-based comment page that PageTask requests next: pull-up raises it and a failed later
	 * page lowers it again.
	 */
	int page = 1;
	/**
	 * Item count of the last page PageTask handled; pull-up asks for another page only when this
	 * is at least 10, e.g. 10 requests page 2 while 7 shows the "all loaded" toast.
	 */
	int preLoadSize = 0;
	int nowLoadSize = 0;
	/**
	 * True until PageTask first shows data: that call attaches the adapter to the list, later
	 * calls only notify it.
	 */
	boolean firstAsynFlag = true;
	/**
	 * Resize direction codes used only by the listener in onCreate: SMALLER when the height
	 * shrank, BIGGER otherwise.
	 */
	private final int BIGGER = 1;
	private final int SMALLER = 2;
	TextView layout_tv_title, layout_tv_ok;
	String type, isnew;
	/**
	 * When true, the back button sets a result code before finishing; set by an "isnew" extra of
	 * "true" or by a posted comment.
	 */
	boolean isUpdate;

	/**
	 * 初始化变量
	 */
	private void InitVariable()
	{
		// Paging goes back to page 1 and the adapter is emptied, so the next PageTask rebuilds the
		// list from scratch and reattaches the adapter.
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		// On the first call from InitControlsAndBind the adapter does not exist yet, so clearing
		// is skipped.
		if (adapter != null) {
			adapter.ClearData();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_detail_main_layout);
		ResizeRelativeLayout layout_out = (ResizeRelativeLayout) findViewById(R.id.layout_out);
		// Compares the new height with the old one and only prints the direction; nothing else
		// reacts to the resize.
		layout_out.setOnResizeListener(new ResizeRelativeLayout.OnResizeListener() {
			@Override
			public void OnResize(int w, int h, int oldw, int oldh)
			{
				int change = BIGGER;
				if (h < oldh)
				{
					change = SMALLER;
				}
				System.out.println("change = " + change);
			}
		});
		pullToRefreshScrollView = (PullToRefreshScrollView) this.findViewById(R.id.pull_scrollview);
		layout_empty = (LinearLayout) this.findViewById(R.id.layout_empty);
		// The inner layout becomes the only child of the wrapper's scroll view, so the header, web
		// content and comment list all scroll together.
		scrollView = pullToRefreshScrollView.getRefreshableView();
		scrollView.setVerticalScrollBarEnabled(false);
		disableAutoScrollToBottom();
		relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.topic_detail_inner_layout, null);
		scrollView.addView(relativeLayout);
		// Enables the pull-up gesture, without which onPullUpToRefresh is never called.
		pullToRefreshScrollView.setPullLoadEnabled(true);
		pullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
					{
						if (AppUtil.CheckNetworkState(TopicDetailActivity.this))
						{
							// 下拉刷新
							InitVariable();
							// Detail and the first comment page reload in parallel; the refresh
							// indicator is closed right away rather than when the tasks finish.
							new DetailTask().execute();
							new PageTask().execute();
							pullToRefreshScrollView.onPullDownRefreshComplete();
							setLastUpdateTime();
						}
						else
						{
							// Without network the indicator is simply closed and nothing is
							// reloaded.
							pullToRefreshScrollView.onPullDownRefreshComplete();
						}
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
					{
						if (AppUtil.CheckNetworkState(TopicDetailActivity.this))
						{
							// 上拉刷新
							if (preLoadSize >= 10)
							{
								// Only a page holding 10 or more items is taken to have a possible
								// successor.
								page++;
								new PageTask().execute();
							}
							else
							{
								Toast.makeText(TopicDetailActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT)
										.show();
							}
							pullToRefreshScrollView.onPullUpRefreshComplete();
							setLastUpdateTime();
						}
						else
						{
							pullToRefreshScrollView.onPullUpRefreshComplete();
						}
					}
				});
		InitControlsAndBind();
	}

	private void InitControlsAndBind()
	{
		ImageView btn_back = (ImageView) this.findViewById(R.id.layout_btn_back);
		btn_back.setOnClickListener(this);
		// The stored user supplies the id that DetailTask and SendReviewTask parse as an integer.
		user = ConfigHelper.GetUser(this);
		detailDialog = new MyProgressDialog(TopicDetailActivity.this, "请稍后");
		sendReviewDialog = new MyProgressDialog(this, "请稍后");
		tv_name = (TextView) relativeLayout.findViewById(R.id.tv_name);
		layout_tv_ok = (TextView) findViewById(R.id.layout_tv_ok);
		tv_position = (TextView) relativeLayout.findViewById(R.id.tv_position);
		tv_count = (TextView) relativeLayout.findViewById(R.id.tv_count);
		tv_time = (TextView) relativeLayout.findViewById(R.id.tv_time);
		tv_resion = (TextView) relativeLayout.findViewById(R.id.tv_resion);
		tv_resion2 = (TextView) relativeLayout.findViewById(R.id.tv_resion2);
		webview_content = (SuperWebView) relativeLayout.findViewById(R.id.webview_content);
		layout_tv_title = (TextView) findViewById(com.zq.common.R.id.layout_tv_title);
		layout_listview = (ListView) relativeLayout.findViewById(R.id.layout_listview);
		img_head = (CircleImageView) relativeLayout.findViewById(R.id.img_head);
		empty_layout = (RelativeLayout) relativeLayout.findViewById(R.id.empty_layout);
		tv_title = (TextView) relativeLayout.findViewById(R.id.tv_title);
		et_discuss = (EditText) findViewById(R.id.et_discuss);
		btn_discuss = (Button) findViewById(R.id.btn_discuss);
		btn_discuss.setOnClickListener(this);
		if (getIntent() != null) {
			type = getIntent().getStringExtra("type");
			isnew = getIntent().getStringExtra("isnew");
			System.out.println("isnew=" + isnew);
			// Only the exact string "true" marks the topic as new; any other value leaves isUpdate
			// false.
			if (StringUtils.isNotEmpty(isnew) && "true".equals(isnew)) {
				isUpdate = true;
			}
			// Type "0" also shows the edit action in layout_tv_ok and wires it to onClick; any
			// other type only sets the title.
			if ("0".equals(type)) {
				layout_tv_title.setText("话题详情");
				layout_tv_ok.setText("编辑");
				layout_tv_ok.setVisibility(View.VISIBLE);
				layout_tv_ok.setOnClickListener(this);
				mid = getIntent().getIntExtra("id", -1);
			} else {
				mid = getIntent().getIntExtra("id", -1);
				layout_tv_title.setText("话题详情");
			}
		}
		// Gaining focus checks access: a guest is sent to login, a user with role "2" or "3" gets
		// the keyboard hidden, focus dropped and a notice, and anyone else gets the keyboard
		// through openKey.
		et_discuss.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus)
				{
					if (AppUtil.isLogin(TopicDetailActivity.this))
					{
						if (isTruePeple())
						{
							KeyboardUtils
									.hidentKeyboard(TopicDetailActivity.this, et_discuss);
							et_discuss.clearFocus();
							badDialg();
						} else
						{
							openKey();
						}
					} else
					{
						AppUtil.login(TopicDetailActivity.this);
						et_discuss.clearFocus();
					}
				}
			}
		});

		et_discuss.addTextChangedListener(textWatcher);
		et_discuss.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// The Enter key-down is consumed, so it inserts no new line; key-up and every other key go
		// on to normal handling.
		et_discuss.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				switch (keyCode)
				{
					case KeyEvent.KEYCODE_ENTER:
						switch (event.getAction())
						{
							case KeyEvent.ACTION_DOWN:
								return true;
							case KeyEvent.ACTION_UP:
								StringUtils.isEmpty(et_discuss.getText().toString());
								return false;
						}
						break;
				}
				return false;
			}
		});

		// Paging is reset before the adapter is created, then detail and comments load at the same
		// time.
		InitVariable();
		adapter = new DiscussAdapter(this);
		new DetailTask().execute();
		new PageTask().execute();
	}

	private TextWatcher textWatcher = new TextWatcher()
	{
		public void afterTextChanged(Editable s)
		{
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		public void onTextChanged(CharSequence s, int start, int before, int count)
		{

		}
	};

	/**
	 * Each call also empties the input field before showing the keyboard.
	 */
	public void openKey()
	{
		et_discuss.setFocusable(true);
		et_discuss.requestFocus();
		et_discuss.setText("");
		KeyboardUtils.showOrHidentKeyboard(TopicDetailActivity.this);
	}

	@Override
	public void onClick(View v)
	{
		int vid = v.getId();
		// Empty input only shows a toast; otherwise the keyboard is hidden and the comment is
		// posted.
		if (vid == R.id.btn_discuss)
		{
			if (StringUtils.isEmpty(et_discuss.getText().toString())) {
				Toast.ToastMessage(this, "未填写评论内容，请填写！");
			} else {
				KeyboardUtils.hidentKeyboard(this, et_discuss);
				new SendReviewTask().execute();
			}
		} else if (vid == R.id.layout_tv_ok && topicDetailInfo != null) {
			// An approved topic asks for confirmation before editing, because an edit sends it
			// back for review. Any other status opens the editor directly. Until the detail has
			// loaded the tap does nothing.
			if (topicDetailInfo.getAuditstatus().equals("审核通过")) {
				// 提示
				updateDialg();
			} else {
				//编辑话题跳转
				Intent intent = new Intent(this, AddTopicActivity.class);
				intent.putExtra("obj", topicDetailInfo);
				startActivityForResult(intent, ZQConfig.REQUEST_CODE);
			}
		} else if (vid == R.id.layout_btn_back) {

			// The result code depends on type: "0" sends RESULT_CODE, "1" sends RESULT_FLAG, and
			// any other type sends none.
			if (isUpdate) {
				if ("0".equals(type)) {
					setResult(ZQConfig.RESULT_CODE);
				} else if ("1".equals(type)) {
					setResult(ZQConfig.RESULT_FLAG);
				}
			}
			finishActivity();
		}
	}

	/**
	 * Reads the user again so a role change after login is seen; true for the role strings "2" and
	 * "3", which onFocusChange keeps from typing.
	 */
	public boolean isTruePeple() {
		user = ConfigHelper.GetUser(this);
		return user.getUserrole().equals("2") || user.getUserrole().equals("3");
	}

	private void badDialg() {
		// A single-button notice whose callbacks both do nothing; it only informs.
		ZQDialogUtil.ShowDialog(this, "此功能只提供给一般用户和\n政协委员使用，请知悉。", "知道了", "", new IAlertDialogResult() {
			@Override
			public void ResultOK() {
			}

			@Override
			public void ResultCancel() {
			}
		});
	}

	private void updateDialg() {
		// The editor is opened from ResultCancel, the callback tied to the "编辑" choice here;
		// ResultOK does nothing, so the dialog just closes.
		ZQDialogUtil.ShowDialog(this, "对审核通过的话题进行编辑后，\n需要重新审核，请问是否要编辑？", getString(R.string.str_cancel), "编辑",
				new IAlertDialogResult() {
					@Override
					public void ResultOK() {
					}

					@Override
					public void ResultCancel() {
						//编辑话题跳转
						Intent intent = new Intent(TopicDetailActivity.this, AddTopicActivity.class);
						intent.putExtra("obj", topicDetailInfo);
						startActivityForResult(intent, ZQConfig.REQUEST_CODE);
					}
				});
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	private void disableAutoScrollToBottom()
	{
		// The scroll view takes focus before its children, so the web view or list cannot grab
		// focus and scroll the page; each touch hands focus back to it.
		scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				v.requestFocusFromTouch();
				// Returning false lets the scroll view still handle the touch as a scroll.
				return false;
			}
		});
	}

	private void setLastUpdateTime()
	{
		// The label shows the wall-clock time when the refresh was triggered, not when the tasks
		// finished.
		String text = formatDateTime(System.currentTimeMillis());
		pullToRefreshScrollView.setLastUpdatedLabel("最后刷新:" + text);
	}

	private String formatDateTime(long time)
	{
		SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A time of 0 gives an empty string; a new formatter is built on each call.
		return (0 == time) ? "" : mDateFormat.format(new Date(time));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the editor reports RESULT_CODE, the same code is passed on and this screen closes,
		// so the caller can reload the changed topic.
		if (resultCode == ZQConfig.RESULT_CODE)
		{
			setResult(ZQConfig.RESULT_CODE);
			finishActivity();
		}
	}

	class DetailTask extends AsyncTask<Void, Integer, TopicDetailResult> {

		@Override
		protected TopicDetailResult doInBackground(Void... params)
		{
			// A logged-in user's id is sent; a guest is sent as 0.
			if (AppUtil.isLogin(TopicDetailActivity.this))
			{
				return ZXFactory.getIntance().getTopicDao()
						.GetTopicDetail(mid, Integer.parseInt(user.getId()));
			} else
			{
				return ZXFactory.getIntance().getTopicDao().GetTopicDetail(mid, 0);
			}
		}

		@Override
		protected void onPostExecute(TopicDetailResult result) {
			super.onPostExecute(result);
			// The progress dialog is closed first, whatever the outcome.
			detailDialog.cancel();
			if (result == null) {
				Toast.ToastMessage(TopicDetailActivity.this,
						getResources().getString(R.string.str_error));
				layout_empty.setVisibility(View.VISIBLE);
			} else if (result.getDatas().size() == 0) {
				layout_empty.setVisibility(View.VISIBLE);
			} else {
				layout_empty.setVisibility(View.GONE);
				// Only the first item of the result is displayed.
				topicDetailInfo = result.getDatas().get(0);
				if (!TextUtils.isEmpty(topicDetailInfo.getHeadimg())) {
					img_head.setImageUrl(ZQParams.GetNormalImageParam(topicDetailInfo.getHeadimg()));
				} else {
					img_head.setImageResource(R.drawable.icon_morentouxiang2x);
				}
				// Audit status is shown only for type "0": approved is orange, pending uses cor19,
				// and failed shows the remark in tv_resion; any other status shows nothing.
				if (getIntent() != null && "0".equals(getIntent().getStringExtra("type"))) {
					if (topicDetailInfo.getAuditstatus().equals("审核通过")) {
						tv_resion2.setVisibility(View.VISIBLE);
						tv_resion2.setTextColor(getResources().getColor(R.color.orange_F58C0F));
						tv_resion2.setText(topicDetailInfo.getAuditstatus());
					} else if (topicDetailInfo.getAuditstatus().equals("待审核")){
						tv_resion2.setVisibility(View.VISIBLE);
						tv_resion2.setTextColor(getResources().getColor(R.color.cor19));
						tv_resion2.setText(topicDetailInfo.getAuditstatus());
					}else if (topicDetailInfo.getAuditstatus().equals("审核失败")){
						tv_resion.setVisibility(View.VISIBLE);
						tv_resion.setText("审核失败，失败原因：" + topicDetailInfo.getAuditremark());
					}
				}
				tv_title.setText(topicDetailInfo.getTitle());
				tv_name.setText(topicDetailInfo.getDtoname());
				tv_position.setText(topicDetailInfo.getUseridentity());
				tv_time.setText(topicDetailInfo.getCreatetime());
				tv_count.setText(topicDetailInfo.getCount());
				if (StringUtils.isEmpty(topicDetailInfo.getContent())) {
					webview_content.setVisibility(View.GONE);
				} else {
					webview_content.setVisibility(View.VISIBLE);
					webview_content.setFocusable(false);
					webview_content.isZoomImg = true;
					// The HTML body is run through replaceTag with SERVICE_URL before loading;
					// zoom on images is turned on first.
					webview_content.loadDataWithBaseURL(null, webview_content.replaceTag(ZQConfig.SERVICE_URL,
							topicDetailInfo.getContent()), "text/html", "UTF-8", null);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			detailDialog.setBackClick(detailDialog, this, true);
			detailDialog.show();
			super.onPreExecute();
		}

	}

	class PageTask extends AsyncTask<Void, Integer, TopicCommentResult> {

		@Override
		protected TopicCommentResult doInBackground(Void... params)
		{
			return ZXFactory.getIntance().getTopicDao()
					.GetTopicCommentList(mid, page, pageSize);
		}

		@Override
		protected void onPostExecute(TopicCommentResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// The empty view appears only when this page is empty and nothing was loaded
				// before; an empty later page takes the else branch, adds nothing and sets
				// preLoadSize to 0, so further pull-ups stop.
				if (result.getDatas().size() == 0 && adapter.getCount() == 0) {
					layout_listview.setVisibility(View.GONE);
					empty_layout.setVisibility(View.VISIBLE);
				} else {
					layout_listview.setVisibility(View.VISIBLE);
					empty_layout.setVisibility(View.GONE);
					adapter.AddMoreData(result.getDatas());
					if (firstAsynFlag) {
						layout_listview.setAdapter(adapter);
						firstAsynFlag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
					System.out.println("数据加载完成!");
					// The running total grows by the size of each page actually handled.
					preLoadSize = result.getDatas().size();
					nowLoadSize += preLoadSize;
				}
			} else if (page > 1) {
				// A failed next page is given back, so the next pull-up asks for it again.
				page--;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	class SendReviewTask extends AsyncTask<Void, Integer, HttpTaskResult> {

		@Override
		protected HttpTaskResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getUserDao()
					.AddTopicComment(mid, Integer.parseInt(user.getId()), et_discuss.getText().toString());
		}

		@Override
		protected void onPostExecute(HttpTaskResult result)
		{
			super.onPostExecute(result);
			sendReviewDialog.cancel();
			// Success means issuccess equals the string "true"; a null result or any other value
			// leaves the input and the count unchanged.
			if (result != null && result.getIssuccess().equals("true")) {
				Toast.ToastMessage(TopicDetailActivity.this, result.getMessage());
				InitVariable();
				// Comments are reloaded from page 1 so the new one appears in its server order.
				new PageTask().execute();
				et_discuss.setText("");
				// The count is read back from the label and raised by one, e.g. "5" becomes "6".
				tv_count.setText((Integer.parseInt(tv_count.getText().toString()) + 1) + "");
				isUpdate = true;
			}
		}

		@Override
		protected void onPreExecute() {
			sendReviewDialog.setBackClick(sendReviewDialog, this, false);
			sendReviewDialog.show();
			super.onPreExecute();
		}

	}

}
