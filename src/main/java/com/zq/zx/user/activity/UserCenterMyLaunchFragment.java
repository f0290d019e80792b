/*
 * Shows the signed-in user's topics from the user DAO's GetTopicList in a one-column
 * pull-to-refresh grid, ten per page, and opens a topic's detail screen when a row is tapped.
 * onCreateView builds the view, reads the user from ConfigHelper and starts the first PageTask.
 * Pull-down and refresh() reset the paging state with InitVariable and reload page 1, while
 * scrolling to the bottom asks for the next page. The fields page, preLoadSize and firstAsynFlag
 * are shared by the refresh callbacks and PageTask, which reads page in the background and updates
 * the fields on the UI thread.
 */
package com.zq.zx.user.activity;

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
import android.widget.Button;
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
import com.zq.controls.pullrefreshview.PullToRefreshGridView;
import com.zq.swatozx.R;
import com.zq.zx.activity.TopicDetailActivity;
import com.zq.zx.adapter.MyTopicAdapter;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.TopicListResult;
import com.zq.zx.entity.User;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.AppUtil;
import com.zq.zx.util.ConfigHelper;

public class UserCenterMyLaunchFragment extends Fragment implements AdapterView.OnItemClickListener {
    MyTopicAdapter adapter;
    // 下拉刷新控件
    PullToRefreshGridView pullToRefreshGridView;
    GridView gridMain;
    User use;
    String typeid, isMore;
    // 程序加载等待框
    MyProgressDialog dialog;

    /**
     * 1-based page number sent to GetTopicList; it is raised before a scroll load and lowered
     * again if that load fails.
     */
    int page = 1;
    /**
     * preLoadSize is the item count of the last successful non-empty page and decides whether
     * another page is requested; nowLoadSize sums the items loaded since the last reset.
     */
    int preLoadSize = 0, nowLoadSize = 0;
    /**
     * 是否是第一次加载
     */
    boolean firstAsynFlag = true;

    LinearLayout layout_empty;
    RelativeLayout layout_top;
    TextView layout_tv_notdata;

    /**
     * Reacts only to a view whose id is layout_btn_back, sending a back press to the host
     * activity.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.layout_btn_back) {
                getActivity().onBackPressed();
            }
        }
    };

    /**
     * Resets paging to page 1 and empties the adapter, so the next PageTask result replaces the
     * list instead of appending to it; firstAsynFlag set back to true makes that result be
     * attached with setAdapter again.
     */
    private void InitVariable() {
        page = 1;
        preLoadSize = 0;
        nowLoadSize = 0;
        firstAsynFlag = true;
        if (adapter != null)
            adapter.ClearData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_grid_layout, container,
                false);

        dialog = new MyProgressDialog(getActivity(), "请稍后");
        pullToRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.pull_listview);
        gridMain = pullToRefreshGridView.getRefreshableView();
        // 添加下拉刷新事件
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // 仅仅刷新第一页
                if (AppUtil.CheckNetworkState(getActivity())) {
                    // 初始化参数
                    InitVariable();
                    // true shows the blocking wait dialog for this full reload.
                    new PageTask(true).execute();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // 检测网络状态
                if (AppUtil.CheckNetworkState(getActivity())) {
                    // A page shorter than the page size of 10 is taken as the last one. For
                    // example, pages of 10 then 4 items leave preLoadSize at 4, so the next scroll
                    // only turns off the load-more footer.
                    if (preLoadSize >= 10) {
                        page++;
                        // Scroll loads pass false and so run without the wait dialog.
                        new PageTask(false).execute();
                    } else
                        pullToRefreshGridView.setHasMoreData(false);
                }
            }

        });
        adapter = new MyTopicAdapter(getActivity());
        gridMain = pullToRefreshGridView.getRefreshableView();

        gridMain.setNumColumns(1);
        gridMain.setVerticalScrollBarEnabled(false);
        gridMain.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridMain.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridMain.setCacheColorHint(Color.TRANSPARENT);
        gridMain.setPadding(ScreenUtils.dip2px(getActivity(), 18), ScreenUtils.dip2px(getActivity(), 18),
                ScreenUtils.dip2px(getActivity(), 18), ScreenUtils.dip2px(getActivity(), 18));
        gridMain.setVerticalSpacing(ScreenUtils.dip2px(getActivity(), 18));
        // Next pages come from scrolling to the bottom, not from a pull-up gesture.
        pullToRefreshGridView.setPullLoadEnabled(false);
        pullToRefreshGridView.setScrollLoadEnabled(true);
        layout_top = (RelativeLayout) view.findViewById(R.id.layout_top);
        layout_top.setVisibility(View.GONE);

        layout_empty = (LinearLayout) view.findViewById(R.id.layout_empty);
        layout_tv_notdata = (TextView) view.findViewById(R.id.layout_tv_notdata);
        layout_tv_notdata.setText("您还没有发起任何话题");
        ImageView imageView = (ImageView) view.findViewById(R.id.layout_img_notdata);
        imageView.setVisibility(View.VISIBLE);
        Button button = (Button) view.findViewById(R.id.my_btn);
        button.setVisibility(View.GONE);

        gridMain.setOnItemClickListener(this);
        // Every PageTask sends this user's id, so the user must be read before the first task is
        // started below.
        use = ConfigHelper.GetUser(getActivity());
        typeid = "1";

        // Clears any previous state, then loads page 1 with the dialog shown.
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
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when the detail screen returns ZQConfig.RESULT_CODE; any other
        // result leaves the list as it is.
        if (resultCode == ZQConfig.RESULT_CODE) {
            refresh();
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row view carries the topic id under R.id.DEFAULT_ID and a flag under R.id.TYPE; -1
        // is the fallback passed to SafeInt for the id.
        int mid = StringUtils.SafeInt(view.getTag(R.id.DEFAULT_ID), -1);
        String isNew = StringUtils.SafeString(view.getTag(R.id.TYPE));
        Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
        intent.putExtra("type", "0");
        intent.putExtra("id", mid);
        intent.putExtra("isnew", isNew);

        // Started for a result so that onActivityResult can reload the list after the detail
        // screen closes.
        startActivityForResult(intent, ZQConfig.REQUEST_CODE);
    }

    public void refresh() {
        InitVariable();
        new PageTask(true).execute();
    }

    /**
     * Loads the page held in the page field on a worker thread and merges it into the grid in
     * onPostExecute; isShowDialog decides whether the dialog is shown in onPreExecute and
     * cancelled in onPostExecute.
     */
    class PageTask extends AsyncTask<Void, Integer, TopicListResult> {
        boolean isShowDialog;

        public PageTask(boolean isShowDialog) {
            this.isShowDialog = isShowDialog;
        }

        @Override
        protected TopicListResult doInBackground(Void... params) {
            // page is read when the task runs, after the caller has set it. The stored id string
            // goes through Integer.parseInt, which throws NumberFormatException if the id is not
            // numeric.
            return ZXFactory.getIntance().getUserDao()
                    .GetTopicList(Integer.parseInt(use.getId()), page, 10);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(TopicListResult result) {
            super.onPostExecute(result);
            if (isShowDialog)
                dialog.cancel();
            // Both refresh indicators are ended whichever gesture started the task, and the footer
            // is reopened before an empty result can close it again.
            pullToRefreshGridView.onPullDownRefreshComplete();
            pullToRefreshGridView.onPullUpRefreshComplete();
            pullToRefreshGridView.setHasMoreData(true);
            if (result == null) {
                // A failed next page is asked for again on the next scroll to the bottom.
                if (page > 1)
                    page--;
                // No message once the screen has been left (the fragment is detached).
                if (isAdded())
                    Toast.ToastMessage(getActivity(), getString(R.string.str_error));
            } else {
                // A result without a list means there are no more items. After a reset the adapter
                // is empty, so the empty view appears; on a later page the rows already loaded
                // stay in place.
                if (result.getDatas() == null) {
                    // 没有更多数据，列表为空时显示空视图
                    pullToRefreshGridView.setHasMoreData(false);
                    if (adapter.getCount() == 0)
                        layout_empty.setVisibility(View.VISIBLE);
                } else {
                    layout_empty.setVisibility(View.GONE);
                    adapter.AddMoreData(result.getDatas());
                    // The first batch after a reset attaches the adapter; later batches only
                    // notify it of the rows just appended.
                    if (firstAsynFlag) {
                        gridMain.setAdapter(adapter);
                        firstAsynFlag = false;
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    System.out.println("数据加载完成!");
                    // Stores this batch's size for the next scroll's page-size check and adds it
                    // to the running total.
                    preLoadSize = result.getDatas().size();
                    nowLoadSize += preLoadSize;
                }
            }
        }

        @Override
        protected void onPreExecute() {
            if (isShowDialog) {
                dialog.setBackClick(dialog, this, false);
                dialog.show();
            }
            super.onPreExecute();
        }

    }
}
