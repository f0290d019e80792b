/*
 * Shows a one-column home grid filled from five background requests run one at a time, all stored
 * in one HomeAdapter under a per-section key. ViewFlowTask reads focus images from the other DAO,
 * NewsTask and HandleTask read article lists, and AdviceTask and ClueTask read from the proposal
 * DAO. Every onPostExecute but the last starts the next task before storing its own data, so a
 * null result leaves its section out without halting the chain. ClueTask ends the chain: it closes
 * the dialog, finishes both refresh states, turns off further loading and sets the adapter on the
 * grid.
 */
package com.zq.zx.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshBase.OnRefreshListener;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;
import com.zq.swatozx.R;
import com.zq.zx.adapter.HomeAdapter;
import com.zq.zx.entity.AdviceListResult;
import com.zq.zx.entity.ArticleListResult;
import com.zq.zx.entity.ClueListResult;
import com.zq.zx.entity.FocusImgListResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.AppUtil;

/**
 * Home screen built from five sections loaded in sequence: focus images, news, handle, advice,
 * clue. Each task starts the next one from onPostExecute.
 */
public class HomeFragment extends Fragment {
	private PullToRefreshGridView pullToRefreshGridView;
	public GridView gridView;
	private HomeAdapter homeAdapter;
	MyProgressDialog dialog;
	private boolean isFirst = true;
	private boolean isFinish = false;
	private int loadStep = 0;
	/**
	 * Reset to zero by DoFirstLoad and raised by ViewFlowTask, NewsTask and HandleTask each time
	 * they get a non-null result.
	 */
	private int refreshTaskCount = 0;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(this.getClass().getName(), "onCreateView");
		View view = inflater.inflate(R.layout.home_layout, null);
		// Built before DoFirstLoad runs, since DoFirstLoad checks its row count and every task
		// adds to it.
		homeAdapter = new HomeAdapter(getActivity());
		pullToRefreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.pull_listview);
		// 设置下拉刷洗监听
		pullToRefreshGridView
				.setOnRefreshListener(new OnRefreshListener<GridView>() {
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Pull-down clears the adapter and restarts from the first task when the
						// network is available; if it is not, the refresh ends at once.
						DoFirstLoad();
					}

					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Pull-up empties every section, blocks input with the dialog and reloads
						// all five sections with no network check, instead of appending a page.
						homeAdapter.ClearData();
						dialog.setBackClick(dialog, null, false);
						dialog.show();
						new ViewFlowTask().execute();
					}
				});

		gridView = pullToRefreshGridView.getRefreshableView();
		gridView.setNumColumns(1);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setCacheColorHint(Color.TRANSPARENT);
		pullToRefreshGridView.setPullLoadEnabled(false);
		pullToRefreshGridView.setScrollLoadEnabled(true);
		// Created before the first chain starts, because ClueTask calls dialog.isShowing() with no
		// null check.
		dialog = new MyProgressDialog(getActivity(), "");
		DoFirstLoad();
		return view;
	}

	/**
	 * Zeroes the counters every time. With a network it empties any rows already loaded and starts
	 * ViewFlowTask; without one it only ends the pull-down state.
	 */
	private void DoFirstLoad() {
		loadStep = 0;
		refreshTaskCount = 0;

		if (AppUtil.CheckNetworkState(getActivity())) {
			if (homeAdapter != null && homeAdapter.getCount() > 0)
				homeAdapter.ClearData();
			new ViewFlowTask().execute();
		} else {
			pullToRefreshGridView.onPullDownRefreshComplete();
		}
	}

	/**
	 * Only ClueTask calls this, so nothing is shown until all five requests have returned.
	 */
	private void SetHomeAdapter() {
		gridView.setAdapter(homeAdapter);
	}

	/**
	 * The only task whose result type is FocusImgListResult; it opens every chain.
	 */
	class ViewFlowTask extends AsyncTask<Void, Integer, FocusImgListResult> {
		protected FocusImgListResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getOtherDao().GetFocusImgList();
		}

		protected void onPostExecute(FocusImgListResult result) {
			super.onPostExecute(result);
			// The next task starts before this result is checked, so a null result here still lets
			// the news section load.
			new NewsTask().execute();
			if (result == null) {
			} else if (result.getDatas().size() >= 0) {
				refreshTaskCount++;
				homeAdapter.AddData(HomeAdapter.KEY_SCREEN, result.getDatas());
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	class NewsTask extends AsyncTask<Void, Integer, ArticleListResult> {
		protected ArticleListResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getArticleDao()
					.GetArticleList(9, 1, 6);
		}

		protected void onPostExecute(ArticleListResult result) {
			super.onPostExecute(result);
			new HandleTask().execute();
			if (result == null) {
			} else if (result.getDatas().size() >= 0) {
				refreshTaskCount++;
				homeAdapter.AddData(HomeAdapter.KEY_NEWS, result.getDatas());
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	class HandleTask extends AsyncTask<Void, Integer, ArticleListResult> {
		protected ArticleListResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getArticleDao()
					.GetArticleList(3, 1, 3);

		}

		protected void onPostExecute(ArticleListResult result) {
			super.onPostExecute(result);
			new AdviceTask().execute();
			if (result == null) {
			} else if (result.getDatas().size() >= 0) {
				refreshTaskCount++;
				homeAdapter.AddData(HomeAdapter.KEY_HANDLE, result.getDatas());
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	class AdviceTask extends AsyncTask<Void, Integer, AdviceListResult> {
		protected AdviceListResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getProposalDao()
					.GetAdviceList(1, 3);
		}

		protected void onPostExecute(AdviceListResult result) {
			super.onPostExecute(result);
			// AdviceTask adds its section without raising refreshTaskCount, unlike the three tasks
			// before it.
			new ClueTask().execute();
			if (result == null) {
			} else if (result.getDatas().size() >= 0) {
				homeAdapter.AddData(HomeAdapter.KEY_ADVICE, result.getDatas());
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	class ClueTask extends AsyncTask<Void, Integer, ClueListResult> {
		protected ClueListResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getProposalDao()
					.GetClueList(1, 3);

		}

		/**
		 * Runs last in every chain, so it alone closes the dialog opened by pull-up and ends the
		 * refresh states.
		 */
		protected void onPostExecute(ClueListResult result) {
			if (dialog.isShowing()) {
				dialog.cancel();
			}

			pullToRefreshGridView.onPullUpRefreshComplete();
			pullToRefreshGridView.onPullDownRefreshComplete();
			// The home page is loaded as a whole by one chain, so there is never a following page.
			pullToRefreshGridView.setHasMoreData(false);
			isFinish = true;
			// Every branch sets the adapter, so the four earlier sections are shown even if the
			// clue request fails.
			if (result == null) {
				SetHomeAdapter();
			} else if (result.getDatas().size() >= 0) {
				homeAdapter.AddData(HomeAdapter.KEY_CLUE, result.getDatas());
				SetHomeAdapter();
				super.onPostExecute(result);
			} else {
				SetHomeAdapter();
			}

		}

	}


}
