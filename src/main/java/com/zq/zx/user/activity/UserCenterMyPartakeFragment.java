/*
 * Loads, ten at a time, the topics returned by GetTopicInList for the stored user into a
 * one-column pull-to-refresh grid, and opens the tapped topic's detail screen with type "1".
 * onCreateView sets up the grid and an empty view whose button asks the host
 * UserCenterMyTopicAcitvity2 to switch to its topic fragment, then starts the first PageTask.
 * Pull-down and refresh() reset the shared paging fields through InitVariable before reloading
 * page 1. A scroll to the bottom raises page and loads the next batch without the dialog, and a
 * failed batch lowers page again.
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
import com.zq.zx.adapter.TopicAdapter;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.TopicListResult;
import com.zq.zx.entity.User;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.AppUtil;
import com.zq.zx.util.ConfigHelper;

/**
 * Lists the topics the current user took part in; paging matches the launch list but uses
 * GetTopicInList and TopicAdapter.
 */
public class UserCenterMyPartakeFragment extends Fragment implements AdapterView.OnItemClickListener {

    TopicAdapter adapter;
    // 下拉刷新控件
    PullToRefreshGridView pullToRefreshGridView;
    GridView gridMain;

    User use;
    String typeid, isMore;
    // 程序加载等待框
    MyProgressDialog dialog;

    /**
     * 1-based page number passed to GetTopicInList; it is kept in step with the batches already
     * shown.
     */
    int page = 1;
    /**
     * preLoadSize holds the size of the last non-empty batch and gates further scroll loads;
     * nowLoadSize is the running total since the last reset.
     */
    int preLoadSize = 0, nowLoadSize = 0;
    /**
     * 是否是第一次加载
     */
    boolean firstAsynFlag = true;

    LinearLayout layout_empty;
    RelativeLayout layout_top;
    TextView layout_tv_notdata;
    Button my_btn;

    /**
     * Returns paging to page 1 and empties the adapter, so the next result starts a fresh list;
     * firstAsynFlag makes that result be attached with setAdapter.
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
                    new PageTask(true).execute();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // 检测网络状态
                if (AppUtil.CheckNetworkState(getActivity())) {
                    // With the page size 10, only a full last batch allows another request. For
                    // example, 10 items on page 1 lead to page 2, while 7 items mean the next
                    // scroll just hides the load-more footer.
                    if (preLoadSize >= 10) {
                        page++;
                        new PageTask(false).execute();
                    } else
                        pullToRefreshGridView.setHasMoreData(false);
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
        gridMain.setPadding(ScreenUtils.dip2px(getActivity(), 18), ScreenUtils.dip2px(getActivity(), 18),
                ScreenUtils.dip2px(getActivity(), 18), ScreenUtils.dip2px(getActivity(), 18));
        gridMain.setVerticalSpacing(ScreenUtils.dip2px(getActivity(), 18));
        // Further pages are loaded by scrolling to the end of the grid rather than by a pull-up
        // gesture.
        pullToRefreshGridView.setPullLoadEnabled(false);
        pullToRefreshGridView.setScrollLoadEnabled(true);
        layout_top = (RelativeLayout) view.findViewById(R.id.layout_top);
        layout_top.setVisibility(View.GONE);

        layout_empty = (LinearLayout) view.findViewById(R.id.layout_empty);
        layout_tv_notdata = (TextView) view.findViewById(R.id.layout_tv_notdata);
        layout_tv_notdata.setText("您还没有参与任何话题");
        ImageView imageView = (ImageView) view.findViewById(R.id.layout_img_notdata);
        // The empty view for this list shows the action button instead of the image.
        imageView.setVisibility(View.GONE);
        // This local button receives the listener that switches the host activity to its topic
        // fragment.
        Button my_btn = (Button) view.findViewById(R.id.my_btn);
        my_btn.setText("看看有什么话题");
        my_btn.setOnClickListener(clickListener);
        gridMain.setOnItemClickListener(this);
        // The id of this user is sent with every page request, so it is read before the first task
        // below.
        use = ConfigHelper.GetUser(getActivity());
        typeid = "1";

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
        // Unlike the launch list, a result from the detail screen does not reload this list.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * As an instance field it is assigned when the fragment is constructed, so it is already set
     * when onCreateView hands it to the button. The my_btn branch casts the host activity, so this
     * fragment must be hosted by UserCenterMyTopicAcitvity2.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.layout_btn_back) {
                getActivity().onBackPressed();

            } else if (id == R.id.my_btn) {
                ((UserCenterMyTopicAcitvity2) getActivity()).trunTopicFragment();
            }
        }
    };

    /**
     * Only the id tag is read here; the detail screen gets type "1" and, unlike the launch list,
     * no isnew extra.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int mid = StringUtils.SafeInt(view.getTag(R.id.DEFAULT_ID), -1);
        Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("id", mid);

        startActivityForResult(intent, ZQConfig.REQUEST_CODE);
    }

    public void refresh() {
        InitVariable();
        new PageTask(true).execute();
    }

    /**
     * Fetches the page held in the page field off the UI thread, then updates the grid, the empty
     * view and the paging fields on the UI thread.
     */
    class PageTask extends AsyncTask<Void, Integer, TopicListResult> {
        boolean isShowDialog;

        public PageTask(boolean isShowDialog) {
            this.isShowDialog = isShowDialog;
        }

        @Override
        protected TopicListResult doInBackground(Void... params) {
            // Reads page when the task runs; the user's id must be a numeric string, or
            // Integer.parseInt throws on the worker thread.
            return ZXFactory.getIntance().getUserDao()
                    .GetTopicInList(Integer.parseInt(use.getId()), page, 10);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(TopicListResult result) {
            super.onPostExecute(result);
            if (isShowDialog)
                dialog.cancel();
            // Ends whichever refresh indicator is active and reopens the footer; an empty result
            // closes it again below.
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
                // A result with no list stops further loading, and the empty view is shown only if
                // nothing was loaded since the last reset.
                if (result.getDatas() == null) {
                    // 没有更多数据，列表为空时显示空视图
                    pullToRefreshGridView.setHasMoreData(false);
                    if (adapter.getCount() == 0)
                        layout_empty.setVisibility(View.VISIBLE);
                } else {
                    layout_empty.setVisibility(View.GONE);
                    adapter.AddMoreData(result.getDatas());
                    // Attaches the adapter on the first batch after a reset; later batches just
                    // notify the grid of the appended rows.
                    if (firstAsynFlag) {
                        gridMain.setAdapter(adapter);
                        firstAsynFlag = false;
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    System.out.println("数据加载完成!");
                    // This batch's size drives the next scroll's check, and it is added to the
                    // running total.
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
