/*
 * Shows two stacked article sections, a dynamic list and a catalog list, under a pull-down header
 * that reloads both. InitControlsAndBind wires the views and starts DynanicTask; its completion
 * starts CatalogaTask, so the requests run in sequence and each adds into its own NewsAdapter.
 * Sections stay hidden until they have rows, and the empty panel replaces the whole scroll area
 * only when the catalog result and both adapters are empty. Row taps open a detail screen chosen
 * by the row's type tag, and section title taps open a full list for that category.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.MyListView;
import com.zq.controls.PullToRefreshView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.swatozx.R;
import com.zq.zx.activity.HandingDynamicsDetailActivity;
import com.zq.zx.activity.MoreNewsActivity;
import com.zq.zx.adapter.NewsAdapter;
import com.zq.zx.entity.ArticleListResult;
import com.zq.zx.enums.IndexEnum;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.AppUtil;
import com.zq.zx.util.IntentUtil;

public class DynamicOtherFragment extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener {
	MyProgressDialog dialog;
	PullToRefreshView layout_pull_refresh_view;
	LinearLayout layout_empty;
	TextView layout_tv_notdata;
	MyListView ml_layout_mylistview;
	MyListView dt_layout_mylistview;
	RelativeLayout ml_item_title;
	RelativeLayout dt_item_title;
	/**
	 * The two adapters are built with the Handle and Cataloga codes, the same codes
	 * itemClickListener compares row type tags against.
	 */
	NewsAdapter dynanicAdapter;
	NewsAdapter catalogaAdapter;
	int page = 1;
	int preLoadSize = 0;
	int nowLoadSize = 0;
	boolean firstAsynFlag = true;

	/**
	 * Restores the paging fields to their start values and empties both adapters, so the next load
	 * starts from empty lists.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (dynanicAdapter != null) {
			dynanicAdapter.ClearData();
		}
		if (catalogaAdapter != null) {
			catalogaAdapter.ClearData();
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_layout_other, null);
		InitControlsAndBind(view);
		return view;
	}

	private void InitControlsAndBind(View view) {
		dialog = new MyProgressDialog(this.getActivity(), "请稍候");
		layout_empty = (LinearLayout) view.findViewById(R.id.layout_empty);
		layout_pull_refresh_view = (PullToRefreshView) view
				.findViewById(R.id.layout_pull_refresh_view);
		layout_tv_notdata = (TextView) view.findViewById(R.id.layout_tv_notdata);
		((TextView) view.findViewById(R.id.layout_tv_notdata)).setText("查找不到相关内容");
		dt_item_title = (RelativeLayout) view.findViewById(R.id.dt_item_title);
		ml_item_title = (RelativeLayout) view.findViewById(R.id.ml_item_title);
		dt_layout_mylistview = (MyListView) view
				.findViewById(R.id.dt_layout_mylistview);
		ml_layout_mylistview = (MyListView) view
				.findViewById(R.id.ml_layout_mylistview);
		dt_layout_mylistview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		ml_layout_mylistview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		layout_pull_refresh_view.setOnHeaderRefreshListener(this);
		layout_pull_refresh_view.setEnablePullLoadMoreDataStatus(false);
		dynanicAdapter = new NewsAdapter(getActivity(),
				IndexEnum.Handle.GetItemValue());
		catalogaAdapter = new NewsAdapter(getActivity(),
				IndexEnum.Cataloga.GetItemValue());
		// Both titles share one listener that branches on the view id.
		dt_item_title.setOnClickListener(clickListener);
		ml_item_title.setOnClickListener(clickListener);
		// The first load starts at once, without the network check onHeaderRefresh makes.
		new DynanicTask().execute();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reload is delayed by 500 ms. Without network the header refresh just ends.
		layout_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (AppUtil.CheckNetworkState(DynamicOtherFragment.this
						.getActivity())) {
					// Clears both adapters first, because the tasks add to whatever rows the
					// adapters already hold.
					InitVariable();
					new DynanicTask().execute();
					// Ends the header animation as soon as the task starts, before its result
					// arrives.
					layout_pull_refresh_view.onHeaderRefreshComplete();
				} else {
					layout_pull_refresh_view.onHeaderRefreshComplete();
				}
			}
		}, 500);
	}

	class DynanicTask extends AsyncTask<Void, Integer, ArticleListResult> {
		@Override
		protected ArticleListResult doInBackground(Void... params) {
			// Category 3 is also the cid sent when the dynamic title is tapped.
			return ZXFactory.getIntance().getArticleDao()
					.GetArticleList(3, 1, 5);
		}

		@Override
		protected void onPostExecute(ArticleListResult articleListResult) {
			super.onPostExecute(articleListResult);
			// The screen may have been left while the request ran.
			if (!isAdded()) {
				return;
			}
			// The early return above also skips the catalog request; otherwise it starts before
			// the result check, so it runs after a failure too.
			new CatalogaTask().execute();
			// A null result shows the error toast but leaves the dynamic section as it was.
			if (articleListResult == null) {
				Toast.ToastMessage(getActivity(),
						getString(R.string.str_error));
			} else if (articleListResult.getDatas().size() != 0
					|| dynanicAdapter.getCount() != 0) {
				// The section appears when this result has rows or earlier rows exist; with both
				// empty it stays hidden.
				dt_item_title.setVisibility(View.VISIBLE);
				dt_layout_mylistview.setVisibility(View.VISIBLE);
				dynanicAdapter.AddMoreData(articleListResult.getDatas());
				// Setting the adapter on each load makes the list show the newly added rows.
				dt_layout_mylistview.setAdapter(dynanicAdapter);
				dt_layout_mylistview.setOnItemClickListener(itemClickListener);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	class CatalogaTask extends AsyncTask<Void, Integer, ArticleListResult> {
		@Override
		protected ArticleListResult doInBackground(Void... params) {
			return ZXFactory.getIntance().getArticleDao()
					.GetArticleList(2, 1, 5);
		}

		@Override
		protected void onPostExecute(ArticleListResult articleListResult) {
			super.onPostExecute(articleListResult);
			// Skips every view update once the fragment is no longer attached.
			if (!isAdded()) {
				return;
			}
			// A failed catalog request shows a toast and leaves both sections and the empty panel
			// untouched.
			if (articleListResult == null) {
				Toast.ToastMessage(getActivity(),
						getString(R.string.str_error));
			}
			else if (articleListResult.getDatas().size() == 0
					&& catalogaAdapter.getCount() == 0
					&& dynanicAdapter.getCount() == 0) {
				// The empty panel takes over only when neither list holds any row at all.
				layout_empty.setVisibility(View.VISIBLE);
				layout_pull_refresh_view.setVisibility(View.GONE);
			} else {
				// Reached when the dynamic list has rows, so the catalog section is shown even if
				// this result is empty.
				ml_item_title.setVisibility(View.VISIBLE);
				ml_layout_mylistview.setVisibility(View.VISIBLE);
				catalogaAdapter.AddMoreData(articleListResult.getDatas());
				ml_layout_mylistview.setAdapter(catalogaAdapter);
				ml_layout_mylistview.setOnItemClickListener(itemClickListener);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long arg3) {
			// Tags are read from the tapped row view, with 0 and -1 passed as fallbacks; a type
			// matching neither code opens nothing.
			int type = StringUtils.SafeInt(view.getTag(R.id.TYPE), 0);
			int id = StringUtils.SafeInt(view.getTag(R.id.DEFAULT_ID), -1);
			// Both branches open the same detail activity with the row id; only the screen title
			// differs.
			if (type == IndexEnum.Handle.GetItemValue()) {
				IntentUtil.ShowActivityWithParams(
						DynamicOtherFragment.this.getActivity(),
						HandingDynamicsDetailActivity.class, id, "办理动态");
			} else if (type == IndexEnum.Cataloga.GetItemValue()) {
				IntentUtil.ShowActivityWithParams(
						DynamicOtherFragment.this.getActivity(),
						HandingDynamicsDetailActivity.class, id, "提案目录");
			}
		}

	};

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			Intent intent = new Intent(DynamicOtherFragment.this.getActivity(),
					MoreNewsActivity.class);
			// Each cid matches the category number its task requests: 2 for the catalog list, 3
			// for the dynamic list.
			if (id == R.id.ml_item_title) {
				intent.putExtra("title", "提案目录");
				intent.putExtra("cid", "2");
			} else if (id == R.id.dt_item_title) {
				intent.putExtra("title", "办理动态");
				intent.putExtra("cid", "3");
			}
			DynamicOtherFragment.this.startActivity(intent);
		}

	};

}
