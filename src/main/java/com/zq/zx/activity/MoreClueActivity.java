/*
 * Lists clues in the base activity's pull-to-refresh grid, one page per request. initView creates
 * the item adapter before initPullRefreshView is called. The base class receives a first TestTask
 * plus a listener that makes a new TestTask for each later load, because an AsyncTask instance can
 * be executed only once. Each task fetches the page given by the inherited page and pageSize
 * fields, shows a dialog while running, then appends the rows. Each row stores its clue id as a
 * view tag, and tapping a row opens ClueDetailActivity with that id.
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
import com.zq.zx.entity.ClueInfo;
import com.zq.zx.entity.ClueListResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.IntentUtil;

/**
 * 更多线索 **/
public class MoreClueActivity extends BaseActivity<ClueInfo, ClueListResult> implements AdapterView.OnItemClickListener {
    MyProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_grid_layout);
        initView();
        // initView has already run here, so the adapter field is set when the base class starts
        // loading.
        initPullRefreshView(10, 1, ScreenUtils.dip2px(this, 9), 0, R.id.layout_empty, R.id.pull_listview, new TestTask(), new ITaskListener<ClueListResult>() {

            @Override
            public AsyncTask<Void, Void, ClueListResult> getNewTask() {
                return new TestTask();
            }
        });
    }

    void initView() {
        dialog = new MyProgressDialog(this, "请稍候");
        if (getIntent() != null) {
            // A null title extra is passed straight to setText.
            String title = getIntent().getStringExtra("title");
            ((TextView) findViewById(com.zq.common.R.id.layout_tv_title)).setText(title);
        }
        ((ImageView) findViewById(R.id.layout_btn_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        adapter = new QuickAdapter<ClueInfo>(MoreClueActivity.this, R.layout.clue_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ClueInfo item) {
                // The clue id is kept as a tag on layout_parent under R.id.DEFAULT_ID; onItemClick
                // reads it back from there.
                helper.setTag(R.id.layout_parent, R.id.DEFAULT_ID, item.getId());
                helper.setText(R.id.item_tv_title, item.getTitle());
                helper.setText(R.id.item_tv_content, item.getContent());
                // Shows the target group and user separated by a space, after a fixed prefix.
                helper.setText(R.id.item_tv_source, "该线索提给：" + item.getObjectgroup() + " " + item.getObjectuser());
                // The type label in the shared clue_item layout is hidden for clue rows.
                helper.getView(R.id.item_tv_type).setVisibility(View.GONE);
            }

        };
    }

    /**
     * 拉动页面的请求线索列表数据的task
     */
    class TestTask extends AsyncTask<Void, Void, ClueListResult> {
        @Override
        protected ClueListResult doInBackground(Void... params) {
            // page and pageSize are inherited fields that the base class moves between loads.
            return ZXFactory.getIntance().getProposalDao().GetClueList(page, pageSize);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setBackClick(dialog, this, true);
            dialog.show();
        }

        @Override
        protected void onPostExecute(ClueListResult result) {
            super.onPostExecute(result);
            dialog.cancel();

            // Called before the result is checked, so the refresh state is closed on failure as
            // well.
            loadFinish();
            // The size test holds for any list, an empty one included, so only a null result
            // reaches the error toast.
            if (result != null && result.getDatas().size() >= 0) {
                // The click listener and the 18dp padding are applied again on each successful
                // page.
                gridView.setOnItemClickListener(MoreClueActivity.this);
                gridView.setPadding(ScreenUtils.dip2px(MoreClueActivity.this, 18), ScreenUtils.dip2px(MoreClueActivity.this, 18), ScreenUtils.dip2px(MoreClueActivity.this, 18),
                        ScreenUtils.dip2px(MoreClueActivity.this, 18));
                addData(result.getDatas());
            } else {
                Toast.ToastMessage(MoreClueActivity.this,MoreClueActivity.this.getString(R.string.str_error));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_parent);
        // Rows without layout_parent are ignored.
        if (layout != null) {
            // The stored tag goes through StringUtils.SafeInt with -1 as the fallback, and the
            // result is passed to ClueDetailActivity.
            IntentUtil.ShowActivityWithParam(this, ClueDetailActivity.class, StringUtils.SafeInt(layout.getTag(R.id.DEFAULT_ID), -1));
        }
    }

}
