/*
 * Shows a paged list of articles for the category id passed in the starting intent, and opens a
 * detail screen when a row is tapped. onCreate reads the intent extras and builds the row adapter,
 * then hands the inherited pull-to-refresh setup a first TestTask plus a factory for later ones.
 * Each task fetches one page in the background behind a progress dialog and appends it through the
 * inherited addData. Each row stores its article id as a view tag, which onItemClick reads back to
 * open the detail screen.
 */
package com.zq.zx.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.zq.zx.entity.ArticleListInfo;
import com.zq.zx.entity.ArticleListResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.IntentUtil;

/**
 * 更多新闻
 */
public class MoreNewsActivity extends BaseActivity<ArticleListInfo, ArticleListResult> implements AdapterView.OnItemClickListener {
	private String cid = "";
	String title = "";
	MyProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main_grid_layout);
		this.initView();
		// A fresh TestTask is supplied for each load because an AsyncTask instance can be executed
		// only once.
		initPullRefreshView(10, 1, ScreenUtils.dip2px(this, 9), 0, R.id.layout_empty, R.id.pull_listview,
				new TestTask(), new ITaskListener<ArticleListResult>() {

					@Override
					public AsyncTask<Void, Void, ArticleListResult> getNewTask() {
						return new TestTask();
					}
				});
	}

	void initView() {
		if (this.getIntent() != null) {
			title = this.getIntent().getStringExtra("title");
			((TextView) findViewById(com.zq.common.R.id.layout_tv_title)).setText(title);
			cid = getIntent().getStringExtra("cid");
		}
		dialog = new MyProgressDialog(this, "请稍候");

		((ImageView) findViewById(R.id.layout_btn_back)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		// Row binding puts the article id into a tag on layout_parent under R.id.DEFAULT_ID, so
		// the click handler can recover it from the row view alone.
		adapter = new QuickAdapter<ArticleListInfo>(this, R.layout.new_list_item) {

			@Override
			protected void convert(BaseAdapterHelper helper, ArticleListInfo item) {
				helper.setTag(R.id.layout_parent, R.id.DEFAULT_ID, item.getId());
				helper.setText(R.id.tv_tile, item.getTitle());
				helper.setText(R.id.tv_name, item.getContent());
			}
		};
	}

	class TestTask extends AsyncTask<Void, Void, ArticleListResult> {

		@Override
		protected ArticleListResult doInBackground(Void... params) {
			// page and pageSize are inherited paging state; cid must hold a decimal integer, since
			// Integer.parseInt throws for null or non-numeric text.
			return ZXFactory.getIntance().getArticleDao()
					.GetArticleList(Integer.parseInt(cid), page, pageSize);
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			dialog.setBackClick(dialog, TestTask.this, true);
			dialog.show();
		}

		@Override
		protected void onPostExecute(ArticleListResult result) {
			super.onPostExecute(result);

			// The dialog is closed and the base class is told the load finished before the result
			// is checked, so a failed page still ends the spinner.
			dialog.cancel();
			loadFinish();
			// Any non-null result, including an empty page, takes this branch; only a null result
			// shows the error toast.
			if (result != null && result.getDatas().size() >= 0) {
				gridView.setOnItemClickListener(MoreNewsActivity.this);
				gridView.setPadding(ScreenUtils.dip2px(MoreNewsActivity.this, 18),
						ScreenUtils.dip2px(MoreNewsActivity.this, 18), ScreenUtils.dip2px(MoreNewsActivity.this, 18),
						ScreenUtils.dip2px(MoreNewsActivity.this, 18));
				addData(result.getDatas());
			} else {
				Toast.ToastMessage(MoreNewsActivity.this, getString(R.string.str_error));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_parent);
		if (layout != null) {
			// A row whose tag is missing or not an integer yields id -1 through SafeInt's default;
			// the list title is passed along with the id.
			IntentUtil.ShowActivityWithParams(MoreNewsActivity.this, HandingDynamicsDetailActivity.class,
					StringUtils.SafeInt(layout.getTag(R.id.DEFAULT_ID), -1),title);
		}
	}
}
