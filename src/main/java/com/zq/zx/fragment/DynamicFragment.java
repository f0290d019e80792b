/*
 * Shows two article lists in one shared DynamicAdapter inside a one-column pull-to-refresh grid.
 * DoFirstLoad clears the adapter and starts DynamicTask, whose completion starts CatalogTask, so
 * the two requests run one after the other. DynamicTask adds its rows under KEY_DYNANIC.
 * CatalogTask adds rows under KEY_CATALOG, closes the progress dialog, ends both refresh
 * indicators, and only then attaches the adapter to the grid. Creation and pull-down both go
 * through DoFirstLoad; pull-up reloads directly behind the progress dialog.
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
import com.zq.controls.pullrefreshview.PullToRefreshGridView;
import com.zq.swatozx.R;
import com.zq.zx.adapter.DynamicAdapter;
import com.zq.zx.entity.ArticleListResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.AppUtil;

public class DynamicFragment extends Fragment {
	public GridView gridView;
	private DynamicAdapter dynamicAdapter;
	private PullToRefreshGridView pullToRefreshGridView;
	MyProgressDialog dialog;
	private boolean isFirst = true;
	private boolean isFinish = false;
	private int loadStep = 0;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(getClass().getName(), "onCreateView");
		View view = inflater.inflate(R.layout.home_layout, null);
		dynamicAdapter = new DynamicAdapter(this.getActivity());
		pullToRefreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.pull_listview);
		pullToRefreshGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Pull-down runs the same reset-and-reload path as the first display.
						DoFirstLoad();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
					    // Pull-up skips DoFirstLoad's network check and counter reset; it clears
					    // rows, shows the dialog that CatalogTask later cancels, and reloads.
					    dynamicAdapter.ClearData();
                        dialog.setBackClick(dialog,null,false);
                        dialog.show();
					    new DynamicTask().execute();
					}
				});
		gridView = pullToRefreshGridView.getRefreshableView();
		// A single stretched column makes the grid read as a list.
		gridView.setNumColumns(1);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setCacheColorHint(Color.TRANSPARENT);
		pullToRefreshGridView.setPullLoadEnabled(false);
		pullToRefreshGridView.setScrollLoadEnabled(true);
		// Must be created before DoFirstLoad, because CatalogTask checks this dialog when it
		// completes.
		dialog = new MyProgressDialog(getActivity(), "");
		DoFirstLoad();
		return view;
	}
	
	/**
	 * Resets counters and reloads both lists; with no network it only ends the pull-down refresh,
	 * and the old rows stay visible.
	 */
	private void DoFirstLoad() {
			// Both counters go back to zero on every reload; refreshTaskCount is declared further
			// down.
			loadStep = 0;
			refreshTaskCount=0;
			if (AppUtil.CheckNetworkState(DynamicFragment.this.getActivity())) {
				if (dynamicAdapter != null
						&& dynamicAdapter.getCount() > 0) {
					dynamicAdapter.ClearData();
				}
				new DynamicTask().execute();
			} else {
				pullToRefreshGridView.onPullDownRefreshComplete();
			}
	}
	
	/**
	 * Rebinding the adapter makes the grid show the rows added so far.
	 */
	private void SetHomeAdapter(){
		gridView.setAdapter(dynamicAdapter);
	}

	class CatalogTask extends AsyncTask<Void, Integer, ArticleListResult> {
		@Override
		protected ArticleListResult doInBackground(Void... arg0) {
			// Arguments 2, 1, 5 match the catalog request in DynamicOtherFragment.
			return ZXFactory.getIntance().getArticleDao()
					.GetArticleList(2, 1, 5);
		}

		@Override
		protected void onPostExecute(ArticleListResult result) {
			// The dialog is shown only on pull-up, so it is cancelled only when visible.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// Both indicators are ended because this task closes either kind of refresh.
			pullToRefreshGridView.onPullUpRefreshComplete();
			pullToRefreshGridView.onPullDownRefreshComplete();
			// No further rows are ever requested here, so the grid is told there is no more data.
			pullToRefreshGridView.setHasMoreData(false);
			isFinish = true;
			// A null result adds no catalog rows but still attaches the adapter, so any dynamic
			// rows appear.
			if (result == null || result.getDatas().size() < 0) {
				SetHomeAdapter();
			} else {
				dynamicAdapter.AddData(DynamicAdapter.KEY_CATALOG,
						result.getDatas());
				SetHomeAdapter();
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * Reset by DoFirstLoad and raised once for each non-null DynamicTask result.
	 */
	private int refreshTaskCount = 0;

	class DynamicTask extends AsyncTask<Void, Integer, ArticleListResult> {
		@Override
		protected ArticleListResult doInBackground(Void... paras) {
			return ZXFactory.getIntance().getArticleDao()
					.GetArticleList(3, 1, 5);
		}

		@Override
		protected void onPostExecute(ArticleListResult result) {
			super.onPostExecute(result);
			// the catalog list is loaded after the dynamic list
			new CatalogTask().execute();
			// CatalogTask is already started above even when this result is null; a null result
			// adds no dynamic rows.
			if (result == null || result.getDatas().size() < 0) {

			} else {
				// Rows are added to the adapter here, but the grid only shows them once
				// CatalogTask attaches it.
				refreshTaskCount++;
				dynamicAdapter.AddData(DynamicAdapter.KEY_DYNANIC,
						result.getDatas());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

}
