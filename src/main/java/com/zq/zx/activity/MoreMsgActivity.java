/*
 * Lists advice entries in the base activity's pull-to-refresh grid, one page per request, using
 * the shared clue_item row layout. initView builds the row adapter before initPullRefreshView is
 * called. The base class gets a first TestTask and a listener that supplies a new TestTask for
 * each later load, since an AsyncTask can be executed only once. Each task fetches the inherited
 * page and pageSize from the proposal DAO, with a dialog showing, and appends the rows. A tapped
 * row opens AdviceDetailActivity with the id stored on it.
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
import com.zq.zx.entity.AdviceListInfo;
import com.zq.zx.entity.AdviceListResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.IntentUtil;

/** 更多建议列表 **/
public class MoreMsgActivity extends BaseActivity<AdviceListInfo, AdviceListResult> implements AdapterView.OnItemClickListener {
    MyProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_grid_layout);
        initView();
        // The adapter was assigned in initView just above, so it exists before the base class runs
        // its first task.
        initPullRefreshView(10, 1, ScreenUtils.dip2px(this, 9), 0, R.id.layout_empty, R.id.pull_listview, new TestTask(), new ITaskListener<AdviceListResult>() {

            @Override
            public AsyncTask<Void, Void, AdviceListResult> getNewTask() {
                return new TestTask();
            }
        });
    }

    void initView() {
        dialog = new MyProgressDialog(this, "请稍候");
        if (getIntent() != null) {
            // If the title extra is absent, null goes straight to setText.
            String title = getIntent().getStringExtra("title");
            ((TextView) findViewById(com.zq.common.R.id.layout_tv_title)).setText(title);
        }
        ((ImageView) findViewById(R.id.layout_btn_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        adapter = new QuickAdapter<AdviceListInfo>(MoreMsgActivity.this, R.layout.clue_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, AdviceListInfo item) {
                // The advice id is stored as a tag on layout_parent under R.id.DEFAULT_ID, which
                // is where onItemClick looks for it.
                helper.setTag(R.id.layout_parent, R.id.DEFAULT_ID, item.getId());
                helper.setText(R.id.item_tv_title, item.getTitle());
                helper.setText(R.id.item_tv_content, item.getContent());
                // The source line is blanked and the type line shows the category name, the
                // reverse of how clue rows use the same layout.
                helper.setText(R.id.item_tv_source, "");
                helper.setText(R.id.item_tv_type, item.getCategoryname());
            }

        };
    }

    /**
     * 拉动页面的请求建议列表数据的task
     */
    class TestTask extends AsyncTask<Void, Void, AdviceListResult> {
        @Override
        protected AdviceListResult doInBackground(Void... params) {
            // The page number comes from the base class, which advances it between loads.
            return ZXFactory.getIntance().getProposalDao().GetAdviceList(page, pageSize);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setBackClick(dialog, this, true);
            dialog.show();
        }

        @Override
        protected void onPostExecute(AdviceListResult result) {
            super.onPostExecute(result);
            // Cancelled before the branch, so the dialog never stays open after a response.
            dialog.cancel();

            // loadFinish runs before the null test, so the refresh state is reset even when the
            // request fails.
            loadFinish();
            // Any list passes the size test, including an empty one, so the toast appears only for
            // a null result.
            if (result != null && result.getDatas().size() >= 0) {
                // The listener and the 18dp padding are set on every successful page, not just the
                // first.
                gridView.setOnItemClickListener(MoreMsgActivity.this);
                gridView.setPadding(ScreenUtils.dip2px(MoreMsgActivity.this, 18), ScreenUtils.dip2px(MoreMsgActivity.this, 18), ScreenUtils.dip2px(MoreMsgActivity.this, 18),
                        ScreenUtils.dip2px(MoreMsgActivity.this, 18));
                addData(result.getDatas());
            } else {
                Toast.ToastMessage(MoreMsgActivity.this, MoreMsgActivity.this.getString(R.string.str_error));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_parent);
        // A row with no layout_parent view does nothing when tapped.
        if (layout != null) {
            // The tag is converted with StringUtils.SafeInt, with -1 as the fallback, before being
            // passed as the detail id.
            IntentUtil.ShowActivityWithParam(this, AdviceDetailActivity.class, StringUtils.SafeInt(layout.getTag(R.id.DEFAULT_ID), -1));
        }
    }

}
