/*
 * Shows topics as a paged one-column list, ten per request, loaded by PageTask from the topic DAO
 * into one TopicAdapter. Requests share the current page, the size of the last non-empty page and
 * a flag that tells whether the adapter is yet set on the grid. InitVariable resets all of these
 * and empties the adapter. Creation and every pull-down fetch page 1 behind a progress dialog,
 * while pull-up asks for the next page only after a full page. Tapping a row opens
 * TopicDetailActivity for a result, and a return with ZQConfig.RESULT_FLAG reloads from page 1.
 */
package com.zq.zx.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshBase.OnRefreshListener;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;
import com.zq.swatozx.R;
import com.zq.zx.activity.TopicDetailActivity;
import com.zq.zx.adapter.TopicAdapter;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.TopicListResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.AppUtil;

public class TopicFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	PullToRefreshGridView pullToRefreshGridView;
	GridView gridMain;
	TopicAdapter adapter;
	String isMore;
	MyProgressDialog dialog;
	/**
	 * Page number sent to GetTopicList, starting at 1. Pull-up raises it before its request and
	 * lowers it again if that request fails.
	 */
	int page = 1;
	/**
	 * Size of the last non-empty page; pull-up reads it to decide whether a next page can exist.
	 */
	int preLoadSize = 0;
	/**
	 * Running total of topics loaded since the last reset.
	 */
	int nowLoadSize = 0;
	/**
	 * True until the first non-empty page sets the adapter on the grid; later pages only notify
	 * the adapter.
	 */
	boolean firstAsynFlag = true;
	RelativeLayout layout_top;
	TextView layout_tv_title, layout_tv_notdata,tv_type;
	ImageView layout_btn_back;
	LinearLayout layout_empty;
	String typeid;

	/**
	 * Must run before any page-1 load: it puts page back to 1, clears the counts and rows, and
	 * re-arms the first-page flag so the next result sets the adapter again.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (adapter != null) {
			adapter.ClearData();
		}
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_grid_layout, container,
				false);
		// Built before the first PageTask, whose onPreExecute shows it.
		dialog = new MyProgressDialog(getActivity(), "请稍后");
		pullToRefreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.pull_listview);
		gridMain = pullToRefreshGridView.getRefreshableView();
		pullToRefreshGridView
				.setOnRefreshListener(new OnRefreshListener<GridView>() {
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						if (AppUtil.CheckNetworkState(getActivity())) {
							InitVariable();
							new PageTask(true).execute();
						} else {
							pullToRefreshGridView.onPullDownRefreshComplete();
						}
					}

					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						if (AppUtil.CheckNetworkState(getActivity())) {
							// A full page of 10, the size passed to GetTopicList, suggests more
							// remain. E.g. page 1 returns 10, so pull-up asks for page 2; if page
							// 1 had returned 7, the list is marked as having no more data.
							if (preLoadSize >= 10) {
								page = page + 1;
								// Pull-up pages load with no dialog, and isShowDialog false also
								// tells onPostExecute to give the page back on failure.
								new PageTask(false).execute();
							} else {
								pullToRefreshGridView.onPullUpRefreshComplete();
								pullToRefreshGridView.setHasMoreData(false);
							}
						} else {
							pullToRefreshGridView.onPullUpRefreshComplete();
						}
					}
				});

		adapter = new TopicAdapter(getActivity());
		gridMain = pullToRefreshGridView.getRefreshableView();
		gridMain.setNumColumns(1);
		gridMain.setVerticalScrollBarEnabled(false);
		gridMain.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridMain.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridMain.setCacheColorHint(Color.TRANSPARENT);
		gridMain.setPadding(ScreenUtils.dip2px(getActivity(), 18f), 0,
				ScreenUtils.dip2px(getActivity(), 18f), 0);
		gridMain.setVerticalSpacing(ScreenUtils.dip2px(getActivity(), 18f));
		gridMain.setOnItemClickListener(this);
		pullToRefreshGridView.setPullLoadEnabled(false);
		pullToRefreshGridView.setScrollLoadEnabled(true);

		layout_top = (RelativeLayout) view.findViewById(R.id.layout_top);
		layout_top.setVisibility(View.GONE);
		layout_tv_title = (TextView) view
				.findViewById(com.zq.common.R.id.layout_tv_title);
		layout_btn_back = (ImageView) view.findViewById(R.id.layout_btn_back);
		layout_empty = (LinearLayout) view.findViewById(R.id.layout_empty);
		layout_tv_notdata = (TextView) view.findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText("抱歉，没有找到相关的记录");
		layout_btn_back.setOnClickListener(clickListener);
		// The first load runs straight from view creation, after the counters are reset.
		typeid="1";
		InitVariable();
		new PageTask(true).execute();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("resultCode1111==" + resultCode);
		// Reloads from page 1 whenever the detail screen returns RESULT_FLAG; requestCode is not
		// checked.
		if (resultCode == ZQConfig.RESULT_FLAG) {
			InitVariable();
			new PageTask(true).execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The topic id is read from the row view's tag under R.id.DEFAULT_ID, with -1 passed to
		// SafeInt as the fallback.
		final int topicId = StringUtils
				.SafeInt(view.getTag(R.id.DEFAULT_ID), -1);
		Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
		intent.putExtra("type", "1");
		intent.putExtra("id", topicId);
		// Started for a result so that the detail screen's result code comes back to
		// onActivityResult and can trigger a reload.
		startActivityForResult(intent, ZQConfig.REQUEST_CODE);
	}

	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_btn_back:
				getActivity().onBackPressed();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * isShowDialog is true only for page-1 loads (creation, pull-down, reload after detail) and
	 * false for pull-up pages, so it also marks which kind of request failed.
	 */
	class PageTask extends AsyncTask<Void, Integer, TopicListResult> {
		boolean isShowDialog;

		public PageTask(boolean isShowDialog) {
			this.isShowDialog = isShowDialog;
		}

		@Override
		protected TopicListResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getTopicDao()
					.GetTopicList(page, 10);
		}

		protected void onPostExecute(TopicListResult result) {
			super.onPostExecute(result);
			// The dialog is closed before the isAdded check, so it is dismissed even when the
			// screen was left during the request.
			if (isShowDialog) {
				dialog.cancel();
			}
			// The screen may have been left while the request ran.
			if (!isAdded()) {
				return;
			}
			// Both states are ended because the task may come from either gesture.
			pullToRefreshGridView.onPullDownRefreshComplete();
			pullToRefreshGridView.onPullUpRefreshComplete();
			// More data is assumed until an empty or missing page says otherwise; a null result
			// (request error) leaves it true, and a failed pull-up gives back its page, so the user
			// can try the same page again.
			pullToRefreshGridView.setHasMoreData(true);
			if (result == null) {
				if (!isShowDialog) {
					// Gives back the page a failed pull-up took, e.g. page raised from 2 to 3 goes
					// back to 2, so the next pull-up asks for page 3 again.
					page = page - 1;
				}
				Toast.ToastMessage(getActivity(), getString(R.string.str_error));
			} else {
				if (result.getDatas() == null || result.getDatas().size() == 0) {
					pullToRefreshGridView.setHasMoreData(false);
					// The empty view is shown only when no page has brought any topic.
					layout_empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
				} else {
					layout_empty.setVisibility(View.GONE);
					adapter.AddMoreData(result.getDatas());
					if (firstAsynFlag) {
						// The first non-empty page binds the adapter; later pages only notify the
						// grid already bound to it.
						gridMain.setAdapter(adapter);
						firstAsynFlag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
					System.out.println("数据加载完成!");
					// Updated only for non-empty pages, so an empty page leaves the last full-page
					// count in place.
					preLoadSize = result.getDatas().size();
					nowLoadSize = nowLoadSize + preLoadSize;
				}
			}
		}

		protected void onPreExecute() {
			if (isShowDialog) {
				// Only page-1 loads show the dialog; pull-up pages rely on the list's own loading
				// state.
				dialog.setBackClick(dialog, this, false);
				dialog.show();
			}
			super.onPreExecute();
		}
	}

	
	
}
