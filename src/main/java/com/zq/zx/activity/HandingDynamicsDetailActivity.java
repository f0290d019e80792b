/*
 * Shows the detail of one article, identified by the launching intent's "id" extra, with the
 * screen title taken from its "title" extra. initView binds the views and then starts DetailTask,
 * which fetches the article from the article DAO in the background. A progress dialog shows while
 * the fetch runs. On return it either shows the empty layout or fills in the title, source, time
 * and HTML body from the first record. initView must follow setContentView, because every lookup
 * it makes depends on that layout.
 */
package com.zq.zx.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.SuperWebView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.ArticleDetailInfo;
import com.zq.zx.entity.ArticleDetailResult;
import com.zq.zx.factory.ZXFactory;

public class HandingDynamicsDetailActivity extends BaseActivity<Object, Object> {

	private TextView tv_source, tv_time;

	private TextView tv_title;

	ImageView layout_btn_back;

	private SuperWebView webView;

	MyProgressDialog detailDialog;

	int id;

	LinearLayout layout_empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.handing_dynamic_detail_layout);
		initView();
	}

	void initView() {
		((ImageView) findViewById(R.id.layout_btn_back)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		// A missing or empty title extra falls back to the fixed default heading rather than
		// leaving the title blank.
		if (StringUtils.isNotEmpty(getIntent().getStringExtra("title"))) {
			((TextView) findViewById(com.zq.common.R.id.layout_tv_title)).setText(getIntent().getStringExtra("title"));
		} else {
			((TextView) findViewById(com.zq.common.R.id.layout_tv_title)).setText("文章详情");
		}
		// With no "id" extra the value is 0, and that 0 is still sent in the detail request.
		id = getIntent().getIntExtra("id", 0);
		// Must exist before the task starts, since onPreExecute shows it and onPostExecute cancels
		// it.
		detailDialog = new MyProgressDialog(this, "请稍候");
		layout_empty = (LinearLayout) findViewById(R.id.layout_empty);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_source = (TextView) findViewById(R.id.tv_source);
		tv_time = (TextView) findViewById(R.id.tv_time);

		webView = (SuperWebView) findViewById(R.id.webView);

		// Started last, so that every view field read in onPostExecute is already bound.
		new DetailTask().execute();
	}

	class DetailTask extends AsyncTask<Void, Integer, ArticleDetailResult> {

		@Override
		protected ArticleDetailResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getArticleDao().GetArticleDetail(id);
		}

		@Override
		protected void onPostExecute(ArticleDetailResult result) {
			super.onPostExecute(result);
			// The dialog is cancelled before any branch, so it closes on failure and on empty
			// results alike.
			detailDialog.cancel();
			if (result == null) {
				Toast.ToastMessage(HandingDynamicsDetailActivity.this,
						HandingDynamicsDetailActivity.this.getResources().getString(R.string.str_error));
				layout_empty.setVisibility(View.VISIBLE);
			} else {
				// A non-null result with no records is shown the same way as a failed request,
				// only without the error toast.
				if (result.getDatas().size() == 0) {
					layout_empty.setVisibility(View.VISIBLE);
				} else {
					// Only the first record is displayed; any further records are ignored.
					ArticleDetailInfo info = result.getDatas().get(0);
					tv_title.setText(info.getTitle());
					tv_source.setText("来源：" + info.getSource());
					tv_time.setText("提稿时间：" + info.getSubmissiontime());
					webView.setVisibility(View.VISIBLE);
					webView.setFocusable(false);
					System.out.println("ST详情======" + info.getContent());
					// This replaceTag call with an empty base feeds only the log line; the page
					// itself is built by the second call below.
					System.out.println("ST详情====替换后==" + webView.replaceTag("", info.getContent()));
					webView.isZoomImg = true;
					// Content goes through replaceTag with the service URL as its base and is
					// loaded as UTF-8 HTML data, not as a URL, so '#' and '%' stay text.
					webView.loadDataWithBaseURL(null, webView.replaceTag(ZQConfig.SERVICE_URL, info.getContent()), "text/html", "UTF-8", null);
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
}
