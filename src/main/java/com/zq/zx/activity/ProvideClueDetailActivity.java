/*
 * Loads one clue by the integer id in the starting intent and shows its title, time, addressee,
 * read and public flags, picture carousel and HTML body. initView wires the views, styles the
 * carousel indicator and starts DetailTask. The task fetches the record in the background behind a
 * progress dialog and fills the views in onPostExecute. The loaded record is kept in
 * clueDetailInfo and handed to the editor screen from the header button. When the editor returns
 * RESULT_CODE, this screen passes that code to its own caller and closes.
 */
package com.zq.zx.activity;

import android.content.Intent;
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
import com.zq.zx.entity.PicInfo;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.user.activity.UserCenterAddClueAcrivity;

import java.util.List;

public class ProvideClueDetailActivity extends BaseActivity<Object, Object> implements View.OnClickListener {

	ViewFlow viewFlow;
	CircleFlowIndicator viewflowindic;
	FrameLayout frameLayout;
	private DetailImageAdapter viewflowAdapter;
	TextView tv_time;
	TextView tv_title;
	TextView tv_flag;
	TextView tv_flag2;
	TextView layout_tv_title;
	int mid;
	TextView tv_who;
	SuperWebView webView;
	MyProgressDialog detailDialog;
	// 线索详情
	ClueDetailInfo clueDetailInfo;
	TextView layout_tv_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.provide_clue_detail_layout);
		initView();
	}

	void initView() {
		((ImageView) findViewById(R.id.layout_btn_back)).setOnClickListener(this);
		if (getIntent() != null) {
			// Defaults to -1 when the intent has no id extra; the value is sent unchanged to
			// GetClueDetail.
			mid = getIntent().getIntExtra("id", -1);
		}
		detailDialog = new MyProgressDialog(this, "请稍候");
		viewflowindic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		frameLayout = (FrameLayout) findViewById(R.id.framelayout);
		tv_title = (TextView) findViewById(R.id.tv_title);
		layout_tv_title = (TextView) findViewById(com.zq.common.R.id.layout_tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_flag = (TextView) findViewById(R.id.tv_flag);
		tv_flag2 = (TextView) findViewById(R.id.tv_flag2);
		tv_who = (TextView) findViewById(R.id.tv_who);
		layout_tv_ok = (TextView) findViewById(R.id.layout_tv_ok);
		webView = (SuperWebView) findViewById(R.id.webView);
		layout_tv_ok.setText("编辑");
		layout_tv_ok.setOnClickListener(this);
		layout_tv_ok.setVisibility(View.VISIBLE);
		layout_tv_title.setText("线索详情页");
		int activeColor = getResources().getColor(R.color.top_bg);
		int inactiveColor = getResources().getColor(R.color.rule_white_ffffff);
		int activeType = 1, inactiveType = 1;
		int radius = getResources().getDimensionPixelSize(R.dimen.normal_width_20);
		// The indicator dot radius comes from normal_width_20, and the gap between dots is three
		// times normal_width_2, both in pixels.
		int space = getResources().getDimensionPixelSize(R.dimen.normal_width_2) * 3;
		viewflowindic.SetSeparationAndRadius(radius, space);
		viewflowindic.initColors(activeColor, inactiveColor, activeType, inactiveType);
		viewflowAdapter = new DetailImageAdapter(this);
		// The task is started last, after every view field is assigned, because onPostExecute
		// writes to them.
		new DetailTask().execute();
	}

	private void SetViewFlow(List<PicInfo> list) {
		// viewflowAdapter is created in initView before any call here, so in practice this body
		// runs only while the adapter is empty; once pictures are loaded, a later call is ignored.
		// A null list does nothing.
		if (list != null && (viewflowAdapter == null || viewflowAdapter.getCount() <= 0)) {
			viewflowAdapter.ClearData();
			viewflowAdapter.AddMoreData(list);
			viewFlow.setAdapter(viewflowAdapter);
			viewFlow.setmSideBuffer(list.size());
			// The carousel frame is hidden first and shown again only for a non-empty list, so an
			// empty picture list leaves it gone.
			frameLayout.setVisibility(View.GONE);
			if (list.size() >= 1) {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// Height is three quarters of the screen width, computed in integer math before
				// rounding: 1080 px gives 3240 / 4 = 810, and 1081 gives 3243 / 4 = 810.
				viewFlow.getLayoutParams().height = Math.round(dm.widthPixels * 3 / 4);
				frameLayout.setVisibility(View.VISIBLE);
				// The indicator and five-second auto-scrolling are turned on only for two or more
				// pictures; a single picture is shown still, without dots.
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

	class DetailTask extends AsyncTask<Void, Integer, ClueDetailResult> {

		@Override
		protected ClueDetailResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getProposalDao().GetClueDetail(mid);
		}

		@Override
		protected void onPostExecute(ClueDetailResult result) {
			super.onPostExecute(result);
			detailDialog.cancel();
			// A null result only closes the dialog and leaves the views in their layout state.
			if (result != null) {
				clueDetailInfo = result.getDatas();
				// The flags arrive as strings and are compared with "true"; tv_flag is only ever
				// made visible here, never hidden again.
				if (clueDetailInfo.getIfread().equals("true")) {
					tv_flag.setVisibility(View.VISIBLE);
				}

				// tv_flag2 is shown either way: an orange "public" label when ifopen is "true",
				// otherwise a grey "not public" label.
				if (clueDetailInfo.getIfopen().equals("true")) {
					tv_flag2.setVisibility(View.VISIBLE);
					tv_flag2.setText("已公开");
					tv_flag2.setBackgroundColor(ProvideClueDetailActivity.this.getResources().getColor(
							R.color.orange_F58C0F));
					tv_flag2.setTextColor(ProvideClueDetailActivity.this.getResources().getColor(
							com.zq.common.R.color.white));
				} else {
					tv_flag2.setVisibility(View.VISIBLE);
					tv_flag2.setText("未公开");
					tv_flag2.setBackgroundColor(ProvideClueDetailActivity.this.getResources().getColor(
							com.zq.common.R.color.ccc));
					tv_flag2.setTextColor(ProvideClueDetailActivity.this.getResources().getColor(
							com.zq.common.R.color.white));
				}
				tv_title.setText(clueDetailInfo.getTitle());
				tv_time.setText(clueDetailInfo.getCreatetime());
				tv_who.setText(clueDetailInfo.getObjectgroup() + " " + clueDetailInfo.getObjectuser());
				webView.setVisibility(View.VISIBLE);
				webView.setFocusable(false);
				SetViewFlow(clueDetailInfo.getPiclist());
				webView.isZoomImg = true;
				webView.loadDataWithBaseURL(null, webView.replaceTag(ZQConfig.SERVICE_URL, clueDetailInfo.getContent()),
						"text/html", "UTF-8", null);
			}
		}

		@Override
		protected void onPreExecute() {
			detailDialog.setBackClick(detailDialog, this, true);
			detailDialog.show();
			super.onPreExecute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			this.finishActivity();
			break;
		case R.id.layout_tv_ok:
			Intent intent = new Intent(this, UserCenterAddClueAcrivity.class);
			// clueDetailInfo stays null until DetailTask delivers a non-null result, so tapping
			// edit before that sends a null "obj" extra.
			intent.putExtra("obj", clueDetailInfo);
			startActivityForResult(intent, ZQConfig.REQUEST_CODE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked; any request that comes back with RESULT_CODE closes this
		// screen after passing the same code up.
		if (resultCode == ZQConfig.RESULT_CODE) {
			this.setResult(ZQConfig.RESULT_CODE);
			finishActivity();
		}

	}
}
