/*
 * Shows all leaders in a single-column pull-to-refresh grid. PageTask fetches the whole list in
 * one request, with no paging. A pull-down runs DoFirstLoad, which checks the network, clears any
 * current data and refetches. A pull-up clears the adapter, shows the progress dialog and
 * refetches. After every fetch both refresh indicators are completed and further loading is marked
 * unavailable. The same result is then added to MoreLeaderAdapter under KEY_TOP and again under
 * KEY_BUTTOM before the adapter is attached to the grid.
 */
package com.zq.zx.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.adapter.MoreLeaderAdapter;
import com.zq.zx.entity.CppLeaderListResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.AppUtil;

/**
 * 更多政协领导页面 **
 */

public class MoreLeaderActivity extends BaseActivity<Object, Object> implements View.OnClickListener {

    ImageView layout_btn_back;
    MyProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_grid_layout);
        initView();
    }

    public GridView gridView;

    /**
     * The refresh listener is registered before the dialog exists, but the dialog is created
     * before the first load and before any pull can happen.
     */
    void initView() {

        ((TextView) findViewById(com.zq.common.R.id.layout_tv_title)).setText("政协领导");
        layout_btn_back = (ImageView) findViewById(R.id.layout_btn_back);
        moreLeaderAdapter = new MoreLeaderAdapter(MoreLeaderActivity.this);
        layout_btn_back.setOnClickListener(this);
        pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_listview);
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                DoFirstLoad();
            }

            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

                // Pull-up does not load a further page: it empties the adapter and fetches the
                // full list again.
                moreLeaderAdapter.ClearData();
                dialog.setBackClick(dialog, null, false);
                dialog.show();
                new PageTask().execute();
            }
        });

        gridView = pullToRefreshGridView.getRefreshableView();
        // With a single stretched column, the grid acts as a plain vertical list.
        gridView.setNumColumns(1);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setCacheColorHint(Color.TRANSPARENT);

        pullToRefreshGridView.setPullLoadEnabled(false);
        // Loading on scroll is enabled and pull-up loading is disabled; after the first fetch,
        // setHasMoreData(false) leaves nothing more to load.
        pullToRefreshGridView.setScrollLoadEnabled(true);

        // This must be created before DoFirstLoad, because PageTask.onPostExecute always calls
        // dialog.isShowing().
        dialog = new MyProgressDialog(this, "");

        DoFirstLoad();
    }

    /**
     * When there is no network, nothing is loaded and no adapter is set, so the grid stays empty;
     * a pull-down that started it is only marked complete.
     */
    private void DoFirstLoad() {
        loadStep = 0;
        refreshTaskCount = 0;
        if (AppUtil.CheckNetworkState(this)) {
            // Existing rows are cleared only when there are any, so a refresh replaces the list
            // instead of adding to it.
            if (moreLeaderAdapter != null && moreLeaderAdapter.getCount() > 0)
                moreLeaderAdapter.ClearData();
            new PageTask().execute();
        } else
            pullToRefreshGridView.onPullDownRefreshComplete();
    }

    private boolean isFirst = true;// 判断当前是否第一次加载
    private boolean isFinish = false;// 判断是否已全部加载完成



    /** 开启网络任务的一些必要变量 */
    private PullToRefreshGridView pullToRefreshGridView;
    private int loadStep = 0;
    private int refreshTaskCount = 0;// 正在执行的拉更新的任务的个数
    private MoreLeaderAdapter moreLeaderAdapter;

    // 设置适配器
    private void SetHomeAdapter() {
        // Reattaching the same adapter after each fetch also covers the failure branch, where no
        // rows were added.
        gridView.setAdapter(moreLeaderAdapter);
    }


    @Override
    public void onClick(View v) {
        // The back button is the only view that has this activity as its click listener, so any
        // click closes the screen.
        finishActivity();

    }


    class PageTask extends AsyncTask<Void, Integer, CppLeaderListResult> {
        @Override
        protected CppLeaderListResult doInBackground(Void... arg0) {
            return ZXFactory.getIntance().getOtherDao().GetCppLeaderList();
        }

        @Override
        protected void onPostExecute(CppLeaderListResult result) {
            // Only the pull-up path shows the dialog, so it is cancelled only if it is currently
            // showing.
            if (dialog.isShowing()) {
                dialog.cancel();
            }

            // Both completions are called because either pull direction may have started this
            // task.
            pullToRefreshGridView.onPullUpRefreshComplete();
            pullToRefreshGridView.onPullDownRefreshComplete();

            // One request returns the whole list, so later loading is switched off after every
            // fetch, even a failed one.
            pullToRefreshGridView.setHasMoreData(false);
            isFinish = true;
            if (result != null && result.getDatas() != null) {
                // The same result object is handed to the adapter twice, once under each key.
                moreLeaderAdapter.AddData(MoreLeaderAdapter.KEY_TOP, result);
                moreLeaderAdapter.AddData(MoreLeaderAdapter.KEY_BUTTOM, result);
                SetHomeAdapter();
                super.onPostExecute(result);
            } else
                SetHomeAdapter();
        }
    }


}
