/*
 * Builds a one-column screen from six article sections, fetched one after another in background
 * tasks and gathered in one GoIntoZQAdapter. The chain runs LeaderTask, ArticleTask, PeopleTask,
 * SystemTask, DirectoryTask, then AeraTask. Each onPostExecute starts the next task before it
 * stores its own result under its section key, so a null result drops that section but never stops
 * the chain. Only AeraTask, the last, closes the progress dialog, ends both refresh states, turns
 * off further loading and sets the adapter on the grid. Creation, pull-down and pull-up each start
 * the chain again at LeaderTask.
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
import com.zq.zx.adapter.GoIntoZQAdapter;
import com.zq.zx.entity.ArticleListResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.AppUtil;

public class GoIntoFragment extends Fragment {
	private PullToRefreshGridView pullToRefreshGridView;
	public GridView gridView;
	private GoIntoZQAdapter goIntoZQAdapter;
	MyProgressDialog dialog;
	private boolean isFirst = true;
	private boolean isFinish = false;
	private int loadStep = 0;
	/**
	 * Reset to zero by DoFirstLoad and raised by ArticleTask, SystemTask and DirectoryTask each
	 * time their result is non-null.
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
		// Created before the listener and DoFirstLoad run, because DoFirstLoad checks it and every
		// task writes into it.
		goIntoZQAdapter = new GoIntoZQAdapter(getActivity());
		pullToRefreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.pull_listview);
		// 设置下拉刷洗监听
		pullToRefreshGridView
				.setOnRefreshListener(new OnRefreshListener<GridView>() {
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Pull-down restarts the whole chain from the first section, and only when
						// the network check passes; otherwise the refresh ends at once.
						DoFirstLoad();
					}

					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Pull-up does not append a page: it empties every section, blocks with
						// the dialog and reruns all six tasks. Unlike pull-down, it skips the
						// network check.
						goIntoZQAdapter.ClearData();
						dialog.setBackClick(dialog, null, false);
						dialog.show();
						new LeaderTask().execute();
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
		// Must exist before any chain can end, since AeraTask calls dialog.isShowing() without a
		// null check.
		dialog = new MyProgressDialog(getActivity(), "");
		DoFirstLoad();
		return view;
	}

	/**
	 * Resets the counters on every call. With a network, it empties the adapter and starts at
	 * LeaderTask; without one, it only ends the pull-down state and loads nothing.
	 */
	private void DoFirstLoad() {
		loadStep = 0;
		refreshTaskCount = 0;

		if (AppUtil.CheckNetworkState(getActivity())) {
			// Clears only when rows are already held, e.g. on a pull-down after an earlier chain
			// has finished.
			if (goIntoZQAdapter != null && goIntoZQAdapter.getCount() > 0)
				goIntoZQAdapter.ClearData();
			new LeaderTask().execute();
		} else {
			pullToRefreshGridView.onPullDownRefreshComplete();
		}
	}

	/**
	 * Called only by AeraTask, so the grid shows no sections until the whole chain has run; the
	 * adapter is set again on every run.
	 */
	private void SetHomeAdapter() {
		gridView.setAdapter(goIntoZQAdapter);
	}

	class LeaderTask extends AsyncTask<Void, Integer, ArticleListResult> {
		protected ArticleListResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getArticleDao()
					.GetArticleList(10, 1, 3);
		}

		protected void onPostExecute(ArticleListResult result) {
			super.onPostExecute(result);
			// Starting the next task first keeps the chain moving whatever this request returned,
			// including null.
			new ArticleTask().execute();
			if (result == null) {
			} else if (result.getDatas().size() >= 0) {
				goIntoZQAdapter.AddData(GoIntoZQAdapter.KEY_LEADER,
						result.getDatas());
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	class ArticleTask extends AsyncTask<Void, Integer, ArticleListResult> {
		protected ArticleListResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getArticleDao()
					.GetArticleList(4, 1, 10);

		}

		protected void onPostExecute(ArticleListResult result) {
			super.onPostExecute(result);
			new PeopleTask().execute();
			if (result == null) {
			} else if (result.getDatas().size() >= 0) {
				refreshTaskCount++;
				goIntoZQAdapter.AddData(GoIntoZQAdapter.KEY_ARTICLE,
						result.getDatas());
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	class PeopleTask extends AsyncTask<Void, Integer, ArticleListResult> {
		protected ArticleListResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getArticleDao()
					.GetArticleList(5, 1, 3);
		}

		protected void onPostExecute(ArticleListResult result) {
			super.onPostExecute(result);
			new SystemTask().execute();
			if (result == null) {
			} else if (result.getDatas().size() >= 0) {
				goIntoZQAdapter.AddData(GoIntoZQAdapter.KEY_PEOPLE,
						result.getDatas());
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	class SystemTask extends AsyncTask<Void, Integer, ArticleListResult> {
		protected ArticleListResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getArticleDao()
					.GetArticleList(6, 1, 3);
		}

		protected void onPostExecute(ArticleListResult result) {
			super.onPostExecute(result);
			new DirectoryTask().execute();
			if (result == null) {
			} else if (result.getDatas().size() >= 0) {
				refreshTaskCount++;
				goIntoZQAdapter.AddData(GoIntoZQAdapter.KEY_SYSTEM,
						result.getDatas());
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	class DirectoryTask extends AsyncTask<Void, Integer, ArticleListResult> {
		protected ArticleListResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getArticleDao()
					.GetArticleList(7, 1, 3);

		}

		protected void onPostExecute(ArticleListResult result) {
			super.onPostExecute(result);
			new AeraTask().execute();
			if (result == null) {
			} else if (result.getDatas().size() >= 0) {
				refreshTaskCount++;
				goIntoZQAdapter.AddData(GoIntoZQAdapter.KEY_DIRECTORY,
						result.getDatas());
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	class AeraTask extends AsyncTask<Void, Integer, ArticleListResult> {
		protected ArticleListResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getArticleDao()
					.GetArticleList(8, 1, 3);
		}

		/**
		 * The end-of-chain cleanup runs before the result is checked, so the dialog and both
		 * refresh indicators close even when this last request fails.
		 */
		protected void onPostExecute(ArticleListResult result) {
			if (dialog.isShowing()) {
				dialog.cancel();
			}

			pullToRefreshGridView.onPullUpRefreshComplete();
			pullToRefreshGridView.onPullDownRefreshComplete();
			// The whole screen comes from one chain, so there is never a further page to load.
			pullToRefreshGridView.setHasMoreData(false);
			isFinish = true;
			if (result == null) {
				// The adapter is set in every branch, so sections added by earlier tasks still
				// appear when this request returns null.
				SetHomeAdapter();
			} else if (result.getDatas().size() >= 0) {
				goIntoZQAdapter.AddData(GoIntoZQAdapter.KEY_AREA,
						result.getDatas());
				SetHomeAdapter();
				super.onPostExecute(result);
			} else {
				SetHomeAdapter();
			}

		}

	}

}
