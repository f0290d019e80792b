/*
 * Shows the signed-in user's submitted proposal clues as a paged, pull-to-refresh grid, built on
 * BaseActivity's paging fields and helpers (page, pageSize, adapter, addData, loadFinish,
 * refreshView). Each load runs a TestTask that fetches one page under a progress dialog and
 * appends the rows. Rows show whether each clue is public and whether it has been read, and a tap
 * opens the clue's detail screen by id. A RESULT_CODE result from any screen started here reloads
 * the list.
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
import com.zq.zx.activity.ProvideClueDetailActivity;
import com.zq.zx.config.MyApplication;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.controls.ExplainDialog;
import com.zq.zx.entity.ClueInfo;
import com.zq.zx.entity.ClueListResult;
import com.zq.zx.entity.User;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.ConfigHelper;
import com.zq.zx.util.IntentUtil;

/**
 * 我的提案线索
 */
public class UserCenterMyClueActivity extends BaseActivity<ClueInfo, ClueListResult> implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	MyProgressDialog dialog;
	ImageView layout_btn_share, layout_btn_back;
	TextView layout_tv_title;
	MyApplication application;
	Button my_btn;
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_grid_layout);
		initView();
		// The first TestTask runs the initial load; the listener supplies a new TestTask for every
		// later load, because an AsyncTask runs only once.
		initPullRefreshView(10, 1, ScreenUtils.dip2px(this, 9), 0, R.id.layout_empty, R.id.pull_listview,
				new TestTask(), new ITaskListener<ClueListResult>() {

					@Override
					public AsyncTask<Void, Void, ClueListResult> getNewTask() {
						return new TestTask();
					}
				});
		// Sets an 18dp padding on every side of the grid.
		gridView.setPadding(ScreenUtils.dip2px(this, 18), ScreenUtils.dip2px(this, 18), ScreenUtils.dip2px(this, 18),
				ScreenUtils.dip2px(this, 18));
		gridView.setOnItemClickListener(this);
	}

	void initView() {
		dialog = new MyProgressDialog(this, "请稍候");
		application = (MyApplication) getApplication();
		application.setGoClue(false);
		// The cached user is needed by TestTask, whose Integer.parseInt(user.getId()) needs a
		// numeric id.
		user = ConfigHelper.GetUser(this);
		((TextView) findViewById(com.zq.common.R.id.layout_tv_title)).setText("我的提案线索");
		layout_btn_share = (ImageView) findViewById(R.id.layout_btn_share);
		layout_btn_share.setOnClickListener(this);
		layout_btn_share.setVisibility(View.VISIBLE);
		layout_btn_back = (ImageView) findViewById(R.id.layout_btn_back);
		layout_btn_back.setOnClickListener(this);
		((TextView) findViewById(R.id.layout_tv_notdata)).setText("您还没有提交任何线索哦");
		my_btn = (Button) findViewById(R.id.my_btn);
		my_btn.setText("我要提交提案线索");
		my_btn.setOnClickListener(this);
		adapter = new QuickAdapter<ClueInfo>(this, R.layout.usercenter_myclue_item_layout) {
			@Override
			protected void convert(BaseAdapterHelper helper, ClueInfo item) {
				helper.setText(R.id.tv_tile, item.getTitle());
				helper.setText(R.id.tv_time, item.getCreatetime());
				// Group and user are joined with a single space, e.g. "A" and "B" give "A B".
				helper.setText(R.id.tv_name, item.getObjectgroup() + " " + item.getObjectuser());
				// The clue id is kept on layout_parent so onItemClick can recover it from the
				// tapped row.
				helper.setTag(R.id.layout_parent, R.id.DEFAULT_ID, item.getId());
				// Exactly one of tv_ygk and tv_wgk is visible: the string "true" selects tv_ygk,
				// and any other value selects tv_wgk.
				if (item.getIfopen().equals("true")) {
					helper.getView(R.id.tv_ygk).setVisibility(View.VISIBLE);
					helper.getView(R.id.tv_wgk).setVisibility(View.GONE);
				} else {
					helper.getView(R.id.tv_ygk).setVisibility(View.GONE);
					helper.getView(R.id.tv_wgk).setVisibility(View.VISIBLE);
				}
				// tv_ty is shown only when ifread equals "true"; a null ifopen or ifread would
				// throw NullPointerException.
				if (item.getIfread().equals("true")) {
					helper.getView(R.id.tv_ty).setVisibility(View.VISIBLE);
				} else {
					helper.getView(R.id.tv_ty).setVisibility(View.GONE);
				}
			}
		};
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_parent);
		if (layout != null) {
			// The detail screen is opened with the id as its parameter, with -1 as the SafeInt
			// fallback; this start is not tied to onActivityResult here.
			IntentUtil.ShowActivityWithParam(this, ProvideClueDetailActivity.class,
					StringUtils.SafeInt(layout.getTag(R.id.DEFAULT_ID), -1));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;

		case R.id.my_btn:
			// The add-clue flow is started for a result; coming back with RESULT_CODE reloads the
			// list.
			IntentUtil.ShowActivityForResult(this, AddClueBigTypeActivity.class);
			break;

		case R.id.layout_btn_share:
			ExplainDialog explainDialog = new ExplainDialog(
					this,
					Html.fromHtml("您对某一领域、界别的某一问题，向所在界别（领域）的<font color='#F58C0F'>政协委员</font>、"
							+ "<font color='#F58C0F'>党派团体</font>、<font color='#F58C0F'>专委会</font>等提出"
							+ "<font color='#F58C0F'>提案线索</font>，提请他们给予关注。"));
			explainDialog.setCanceledOnTouchOutside(true);
			explainDialog.show();
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("resultCode = " + resultCode);
		// Only RESULT_CODE triggers a reload, and since the request code is ignored, any child
		// returning it does.
		if (resultCode == ZQConfig.RESULT_CODE) {
			refreshView();
		}
	}

	class TestTask extends AsyncTask<Void, Void, ClueListResult> {
		@Override
		protected ClueListResult doInBackground(Void... params) {
			// Uses the activity's current page and pageSize at execution time, so paging advances
			// are set outside this task.
			return ZXFactory.getIntance().getUserDao()
					.GetClueList(Integer.parseInt(user.getId()), page, pageSize);
		}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, true);
			dialog.show();
		}

		protected void onPostExecute(ClueListResult result) {
			super.onPostExecute(result);
			// Closing the dialog and calling loadFinish before the null check ends the loading
			// state on both success and failure.
			dialog.cancel();
			loadFinish();
			if (result == null) {
				// A null result counts as a failed request: the error string is shown and the
				// existing rows stay in place.
				Toast.ToastMessage(UserCenterMyClueActivity.this, getResources().getString(R.string.str_error));
			} else {

				// The empty view follows the page just fetched; addData below hides it again while
				// the list already holds rows, so an empty later page keeps them shown.
				if (result.getDatas().size() == 0) {
					findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.layout_empty).setVisibility(View.GONE);
				}
				addData(result.getDatas());
			}
		}
	}

}
