/*
 * Shows the signed-in user's submitted advice as a paged, pull-to-refresh grid, using the paging
 * state and helpers of BaseActivity (page, pageSize, adapter, addData, loadFinish, refreshView).
 * Each load runs a TestTask that fetches one page in the background under a progress dialog, then
 * appends the rows. Tapping a row opens its detail screen with the advice id stored on that row. A
 * RESULT_FLAG result from any screen started here reloads the list.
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
import com.zq.zx.activity.AdviceDetailActivity;
import com.zq.zx.activity.SelectTypeActivity;
import com.zq.zx.config.MyApplication;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.controls.ExplainDialog;
import com.zq.zx.entity.AdviceListInfo;
import com.zq.zx.entity.AdviceListResult;
import com.zq.zx.entity.User;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.ConfigHelper;
import com.zq.zx.util.IntentUtil;

/**
 * 我的建议
 */
public class UserCenterMyAdviceActivity extends BaseActivity<AdviceListInfo, AdviceListResult> implements
		AdapterView.OnItemClickListener, View.OnClickListener {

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
		// The listener builds a fresh TestTask for every later load, since an AsyncTask instance
		// can be executed only once.
		initPullRefreshView(10, 1, ScreenUtils.dip2px(this, 9), 0, R.id.layout_empty, R.id.pull_listview, new TestTask(),
				new ITaskListener<AdviceListResult>() {

					@Override
					public AsyncTask<Void, Void, AdviceListResult> getNewTask() {
						return new TestTask();
					}
				});
		// Gives the grid an 18dp inner padding on all four sides.
		gridView.setPadding(ScreenUtils.dip2px(this, 18), ScreenUtils.dip2px(this, 18), ScreenUtils.dip2px(this, 18),
				ScreenUtils.dip2px(this, 18));
		gridView.setOnItemClickListener(this);
	}

	void initView() {
		dialog = new MyProgressDialog(this, "请稍候");
		application = (MyApplication) getApplication();
		application.setGoAdvice(false);
		// The user is read once here; TestTask later parses its id with Integer.parseInt, so the
		// id must be numeric.
		user = ConfigHelper.GetUser(this);
		((TextView) findViewById(com.zq.common.R.id.layout_tv_title)).setText("我的建议");
		layout_btn_share = (ImageView) findViewById(R.id.layout_btn_share);
		layout_btn_share.setOnClickListener(this);
		layout_btn_share.setVisibility(View.VISIBLE);
		layout_btn_back = (ImageView) findViewById(R.id.layout_btn_back);
		((TextView) findViewById(R.id.layout_tv_notdata)).setText("您还没有提交任何建议哦");
		my_btn = (Button) findViewById(R.id.my_btn);
		my_btn.setText("我要提建议");
		my_btn.setOnClickListener(this);
		layout_btn_back.setOnClickListener(this);
		adapter = new QuickAdapter<AdviceListInfo>(this, R.layout.my_advice_tiem_layout) {
			@Override
			protected void convert(BaseAdapterHelper helper, AdviceListInfo item) {
				// The advice id goes onto the row's layout_parent under R.id.DEFAULT_ID, so
				// onItemClick can read it back from the clicked view.
				helper.setTag(R.id.layout_parent, R.id.DEFAULT_ID, item.getId());
				helper.setText(R.id.tv_tile, item.getTitle());
				helper.setText(R.id.tv_time, item.getCreatetime());
				// Only the exact string "true" shows tv_flag; any other value hides it, and a null
				// ifread would throw NullPointerException.
				if (item.getIfread().equals("true")) {
					helper.getView(R.id.tv_flag).setVisibility(View.VISIBLE);
				} else {
					helper.getView(R.id.tv_flag).setVisibility(View.GONE);
				}
			}
		};
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RelativeLayout layout_parent = (RelativeLayout) view.findViewById(R.id.layout_parent);
		if (layout_parent != null) {
			// The row tag is read back as an int, with -1 given to SafeInt as the fallback value.
			int mid = StringUtils.SafeInt(layout_parent.getTag(R.id.DEFAULT_ID), -1);
			Intent intent = new Intent(this, AdviceDetailActivity.class);
			intent.putExtra("id", mid);
			intent.putExtra("flag", 0);
			// The detail screen is started for a result so that onActivityResult can reload the
			// list when it returns.
			startActivityForResult(intent, ZQConfig.REQUEST_CODE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;

		case R.id.my_btn:
			IntentUtil.ShowActivityForResult(this, SelectTypeActivity.class);
			break;

		case R.id.layout_btn_share:
			ExplainDialog explainDialog = new ExplainDialog(
					this,
					Html.fromHtml("对您关心的某一问题，向<font color='#F58C0F'>全体市政协委员、"
							+ "政协参加单位</font>和<font color='#F58C0F'>政协专委会</font>等反映"
							+ "情况，提出<font color='#F58C0F'>意见建议</font>，提请他们给予关注。"));
			explainDialog.setCanceledOnTouchOutside(true);
			explainDialog.show();
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any child returning RESULT_FLAG reloads the list,
		// while other codes, such as a plain back press, leave it as it is.
		if (resultCode == ZQConfig.RESULT_FLAG) {
			refreshView();
		}
	}

	class TestTask extends AsyncTask<Void, Void, AdviceListResult> {
		@Override
		protected AdviceListResult doInBackground(Void... params) {
			// Reads the activity's current page and pageSize when the task runs, so each new task
			// fetches whatever page the pull-refresh logic has set.
			return ZXFactory.getIntance().getUserDao()
					.GetAdviceList(Integer.parseInt(user.getId()), page, pageSize);
		}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, true);
			dialog.show();
		}

		protected void onPostExecute(AdviceListResult result) {
			super.onPostExecute(result);
			// The dialog and the refresh state are closed before the result is checked, so they
			// also end when the fetch fails.
			dialog.cancel();
			loadFinish();
			if (result == null) {
				// A null result is treated as a failed request: an error toast is shown and the
				// rows already listed are kept.
				Toast.ToastMessage(UserCenterMyAdviceActivity.this, getResources().getString(R.string.str_error));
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
