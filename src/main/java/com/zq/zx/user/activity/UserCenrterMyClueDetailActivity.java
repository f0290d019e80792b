/*
 * Loads one clue by the id in the intent and fills a header, a public or not-public badge, an HTML
 * body and a picture carousel. DetailTask fetches the record behind a progress dialog. Its
 * onPostExecute starts ReadTack, binds the views and passes the pictures to SetViewFlow. ReadTack
 * reports the clue id with the stored user's id and ignores the reply. mid and user are set in
 * initView before DetailTask starts, and both tasks read them.
 */
package com.zq.zx.user.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.controls.SuperWebView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.viewflow.CircleFlowIndicator;
import com.zq.controls.viewflow.ViewFlow;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.adapter.DetailImageAdapter;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.ClueDetailInfo;
import com.zq.zx.entity.ClueDetailResult;
import com.zq.zx.entity.HttpTaskResult;
import com.zq.zx.entity.PicInfo;
import com.zq.zx.entity.User;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.ConfigHelper;

import java.util.List;

/**
 * 我的线索详情
 * 
 */
public class UserCenrterMyClueDetailActivity extends
		BaseActivity<Object, Object> implements View.OnClickListener {

	ViewFlow viewFlow;
	CircleFlowIndicator viewflowindic;
	SuperWebView webView;
	TextView tv_title, tv_time, tv_who, layout_tv_ok, layout_tv_title,
			tv_who_provide, tv_flag, tv_flag2;

	private DetailImageAdapter viewflowAdapter;
	MyProgressDialog detailDialog;

	FrameLayout frameLayout;

	/**
	 * Clue id from the "id" extra: -1 when the extra is missing, and 0 when there is no intent at
	 * all.
	 */
	int mid;

	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.provide_my_clue_detail_layout);
		initView();
	}

	void initView() {
		((ImageView) findViewById(R.id.layout_btn_back))
				.setOnClickListener(this);
		if (getIntent() != null) {
			mid = getIntent().getIntExtra("id", -1);
		}
		// Read before DetailTask starts; ReadTack parses its id, so a stored user with a numeric
		// id is needed.
		user = ConfigHelper.GetUser(this);
		detailDialog = new MyProgressDialog(this, "请稍候");
		viewflowindic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		frameLayout = (FrameLayout) findViewById(R.id.framelayout);
		tv_title = (TextView) findViewById(R.id.tv_title);
		layout_tv_title = (TextView) findViewById(com.zq.common.R.id.layout_tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_who = (TextView) findViewById(R.id.tv_who);
		layout_tv_ok = (TextView) findViewById(R.id.layout_tv_ok);
		webView = (SuperWebView) findViewById(R.id.webView);
		tv_who_provide = (TextView) findViewById(R.id.tv_who_provide);
		tv_flag2 = (TextView) findViewById(R.id.tv_flag2);

		layout_tv_title.setText("线索详情");

		// viewFlow
		int ACTIVE_COLOR = getResources().getColor(R.color.top_bg);
		int INACTIVE_COLOR = getResources().getColor(R.color.rule_white_ffffff);
		int ACTIVE_TYPE = 1;
		// Both dot types are 1, so only the colours passed tell active from inactive.
		int INACTIVE_TYPE = 1;
		int normal_width_20 = getResources().getDimensionPixelSize(
				R.dimen.normal_width_20);
		// The radius passed is normal_width_2 multiplied by 3; for example, 2 px gives 6 px. The
		// separation uses normal_width_20.
		int normal_width_10 = getResources().getDimensionPixelSize(
				R.dimen.normal_width_2) * 3;
		viewflowindic.SetSeparationAndRadius(normal_width_20, normal_width_10);
		viewflowindic.initColors(ACTIVE_COLOR, INACTIVE_COLOR, ACTIVE_TYPE,
				INACTIVE_TYPE);
		// 添加适配器
		viewflowAdapter = new DetailImageAdapter(this);
		// The adapter is created above, before the task starts, because SetViewFlow fills it when
		// the task returns.
		new DetailTask().execute();
	}

	/**
	 * Fills the carousel only while the adapter is still empty, so a call with a loaded adapter
	 * changes nothing. A null list returns at once. An empty list sets the adapter but leaves the
	 * frame as the layout has it. One picture shows the frame at three quarters of the screen
	 * width. Two or more also show the indicator and start auto-flow from the first picture with a
	 * time span of 5000.
	 */
	private void SetViewFlow(List<PicInfo> list) {
		if (list == null) {
			return;
		}

		if (viewflowAdapter == null || viewflowAdapter.getCount() <= 0) {
			viewflowAdapter.ClearData();
			viewflowAdapter.AddMoreData(list);
			viewFlow.setAdapter(viewflowAdapter);
			viewFlow.setmSideBuffer(list.size());

			if (list.size() >= 1) {

				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				viewFlow.getLayoutParams().height = Math.round(dm.widthPixels
						* 3 / 4);
				frameLayout.setVisibility(View.VISIBLE);
				if (list.size() > 1) {
					viewflowindic.setVisibility(View.VISIBLE);
					viewFlow.setFlowIndicator(viewflowindic);
					viewFlow.setTimeSpan(5000);
					viewFlow.setSelection(0);
					viewFlow.startAutoFlowTimer();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			// Only the on-screen back button sets RESULT_CODE before finishing.
			setResult(ZQConfig.RESULT_CODE);
			finishActivity();
			break;
		default:
			break;
		}
	}

	// 线索详情Task
	class DetailTask extends AsyncTask<Void, Integer, ClueDetailResult> {

		@Override
		protected ClueDetailResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getProposalDao()
					.GetClueDetail(mid);
		}

		@Override
		protected void onPostExecute(ClueDetailResult result) {
			super.onPostExecute(result);
			detailDialog.cancel();
			// Marks the clue as read once the detail request finishes, whether or not it returned
			// data. An unknown or deleted clue comes back without a record and leaves the screen
			// blank.
			new ReadTack().execute();
			if (result != null && result.getDatas() != null) {
				ClueDetailInfo info = result.getDatas();
				tv_who_provide.setText(info.getUsername());
				tv_title.setText(info.getTitle());
				tv_time.setText(info.getCreatetime());
				// Group and user are joined by one space; for example, "A" and "B" give "A B".
				tv_who.setText(info.getObjectgroup() + " "
						+ info.getObjectuser());
				// Only the exact text "true" counts as public, and any other value shows the grey
				// not-public badge. Both branches make the badge visible with white text.
				if (info.getIfopen().equals("true")) {
					tv_flag2.setVisibility(View.VISIBLE);
					tv_flag2.setText("已公开");
					tv_flag2.setBackgroundColor(getResources().getColor(
							R.color.orange_F58C0F));
					tv_flag2.setTextColor(getResources().getColor(
							com.zq.common.R.color.white));
				} else {
					tv_flag2.setVisibility(View.VISIBLE);
					tv_flag2.setText("未公开");
					tv_flag2.setBackgroundColor(getResources().getColor(
							com.zq.common.R.color.ccc));
					tv_flag2.setTextColor(getResources().getColor(
							com.zq.common.R.color.white));
				}
				webView.setVisibility(View.VISIBLE);
				webView.setFocusable(false);
				// 多图
				SetViewFlow(info.getPiclist());
				webView.isZoomImg = true;
				// Relative paths in the HTML content are resolved against SERVICE_URL before it is
				// loaded as UTF-8 HTML; loaded as data, not as a URL, so '#' and '%' stay text.
				webView.loadDataWithBaseURL(null, webView.replaceTag(ZQConfig.SERVICE_URL,
						info.getContent()), "text/html", "UTF-8", null);
			}
		}

		@Override
		protected void onPreExecute() {
			// Shows the progress dialog before the request; onPostExecute cancels it before
			// anything else.
			detailDialog.setBackClick(detailDialog, this, true);
			detailDialog.show();
			super.onPreExecute();
		}

	}

	class ReadTack extends AsyncTask<Void, Void, HttpTaskResult> {

		@Override
		protected HttpTaskResult doInBackground(Void... arg0) {
			// The same parseInt rule applies to the stored user id; mid is sent as read, even when
			// it is -1.
			return ZXFactory.getIntance()
					.getUserDao()
					.UpdateReadStatus(mid,
							Integer.parseInt(user.getId()));
		}

		@Override
		protected void onPostExecute(HttpTaskResult result) {
			// The reply is ignored, so a failed read update changes nothing on screen.
			super.onPostExecute(result);
		}
	}

}
