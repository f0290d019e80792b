/*
 * Shows a paged grid of proposal clues addressed to the signed-in user, each tagged read or
 * unread, and opens a clue's detail screen when one is tapped. onCreate builds the header and
 * adapter in initView, then gives the inherited pull-refresh logic a first TestTask and a factory
 * for fresh ones, since an AsyncTask instance can run only once. TestTask fetches one page with
 * the stored user's id and the inherited page and pageSize, then appends the rows with addData.
 * Each row keeps its clue id as a view tag that onItemClick reads back.
 */
package com.zq.zx.user.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.adapter.helper.BaseAdapterHelper;
import com.zq.adapter.helper.QuickAdapter;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.controls.ExplainDialog;
import com.zq.zx.entity.ClueInfo;
import com.zq.zx.entity.ClueListResult;
import com.zq.zx.entity.User;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.ConfigHelper;
import com.zq.zx.util.IntentUtil;

/**
 * 提给我的
 */

public class UserCenterProvideMyClueActivity extends
		BaseActivity<ClueInfo, ClueListResult> implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	MyProgressDialog dialog;
	private ImageView layout_btn_share;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_grid_layout);
		// initView must come before initPullRefreshView because TestTask reads user and dialog,
		// and both are assigned in initView.
		initView();
		initPullRefreshView(10, 1, ScreenUtils.dip2px(this, 9), 0,
				R.id.layout_empty, R.id.pull_listview, new TestTask(),
				new ITaskListener<ClueListResult>() {
					@Override
					public AsyncTask<Void, Void, ClueListResult> getNewTask() {
						return new TestTask();
					}
				});
		// Converts 18dp to pixels for this screen's density and applies it as an inset on all four
		// sides of the grid.
		gridView.setPadding(ScreenUtils.dip2px(this, 18), ScreenUtils.dip2px(this, 18),
				ScreenUtils.dip2px(this, 18), ScreenUtils.dip2px(this, 18));
		gridView.setOnItemClickListener(this);
	}

	void initView() {
		dialog = new MyProgressDialog(this, "请稍候");
		user = ConfigHelper.GetUser(this);
		((TextView) findViewById(com.zq.common.R.id.layout_tv_title)).setText("提给我的提案线索");
		((ImageView) findViewById(R.id.layout_btn_back))
				.setOnClickListener(this);
		layout_btn_share = (ImageView) findViewById(R.id.layout_btn_share);
		layout_btn_share.setVisibility(View.VISIBLE);
		layout_btn_share.setOnClickListener(this);

		ImageView img_notdata = (ImageView) findViewById(R.id.layout_img_notdata);
		img_notdata.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.layout_tv_notdata)).setText("还没有任何提交给您的线索");

		Button btn = (Button) findViewById(R.id.my_btn);
		btn.setVisibility(View.GONE);

		adapter = new QuickAdapter<ClueInfo>(this,
				R.layout.usercenter_myclue_item_layout) {
			@Override
			protected void convert(BaseAdapterHelper helper, ClueInfo item) {

				helper.setText(R.id.tv_tile, item.getTitle());
				helper.setText(R.id.tv_name, item.getDtoname());
				helper.setText(R.id.tv_time, item.getCreatetime());
				// The shared item layout also carries three other status labels; hiding them
				// leaves the read badge as the only status shown.
				helper.getView(R.id.tv_ygk).setVisibility(View.GONE);
				helper.getView(R.id.tv_wgk).setVisibility(View.GONE);
				helper.getView(R.id.tv_ty).setVisibility(View.GONE);
				TextView tv_read = helper.getView(R.id.tv_read);
				// Storing the clue id as a tag lets onItemClick recover it from the tapped view
				// without indexing into the adapter.
				helper.setTag(R.id.layout_parent, R.id.DEFAULT_ID, item.getId());
				tv_read.setVisibility(View.VISIBLE);
				// Only the exact string "true" counts as read; any other value, such as "false" or
				// "TRUE", shows the orange unread badge.
				if (item.getIfread().equals("true")) {
					tv_read.setText("已阅");
					tv_read.setTextColor(getResources().getColor(
							com.zq.common.R.color.white));
					tv_read.setBackgroundColor(getResources().getColor(
							R.color.cor18));
				} else {
					tv_read.setText("未阅");
					tv_read.setTextColor(getResources().getColor(
							com.zq.common.R.color.white));
					tv_read.setBackgroundColor(getResources().getColor(
							R.color.orange_F58C0F));
				}

			}
		};
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.layout_parent);
		if (layout != null) {
			// The tag goes through StringUtils.SafeInt with -1 as its fallback, and that int is
			// passed to the detail screen.
			IntentUtil.ShowActivityWithParam(this,
					UserCenrterMyClueDetailActivity.class, StringUtils
							.SafeInt(layout.getTag(R.id.DEFAULT_ID), -1));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_share:
			// The share icon does not share anything; it opens a dialog explaining what a proposal
			// clue is, which a tap outside it dismisses.
			ExplainDialog explainDialog = new ExplainDialog(
					this,
					Html.fromHtml("市民对您所在领域、界别的某一问题，向您提出<font color='#F58C0F'>提案线索</font>，提请您给予关注。"));
			explainDialog.setCanceledOnTouchOutside(true);
			explainDialog.show();
			break;
		case R.id.layout_btn_back:
			finishActivity();
			break;
		default:
			break;
		}
	}

	// 继承异步任务查询服务器
	class TestTask extends AsyncTask<Void, Void, ClueListResult> {

		@Override
		protected ClueListResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getUserDao()
					.GetClueForMeList(Integer.parseInt(user.getId()), page, pageSize);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, true);
			dialog.show();
		}

		@Override
		protected void onPostExecute(ClueListResult result) {
			super.onPostExecute(result);
			// The dialog and the refresh state are ended before the null check, so both end on
			// success and on failure alike.
			dialog.cancel();
			loadFinish();
			// A null result counts as a failed request; addData is skipped, so the rows already
			// shown stay, and only an error toast appears.
			if (result == null) {
				Toast.ToastMessage(UserCenterProvideMyClueActivity.this,
						getResources().getString(R.string.str_error));
			} else {
				addData(result.getDatas());
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only ZQConfig.RESULT_CODE triggers refreshView; any other result code leaves the grid as
		// it is.
		if (resultCode == ZQConfig.RESULT_CODE) {
			refreshView();
		}

	}
}
