package com.zq.zx.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zq.common.other.Toast;
import com.zq.controls.CircleImageView;
import com.zq.controls.SuperWebView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.CppLeaderDetailInfo;
import com.zq.zx.entity.CppLeaderDetailResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.util.ZQParams;

/** * 领导详细界面
 * */
public class LeaderDetailActivity extends BaseActivity<Object, Object> {
    CircleImageView img_head;
    TextView tv_name;
    TextView tv_position;
    TextView layout_tv_title;
    ScrollView scroll_layout;
    SuperWebView webView;
    /** 返回按钮 */
    ImageView layout_btn_back;
    /** 进度框 */
    MyProgressDialog detailDialog;
    LinearLayout layout_empty;
    int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leader_detail_layout);
        initView();
    }

    void initView() {
        // A missing "id" extra becomes -1, and that value is passed unchanged to
        // GetCppLeaderDetail.
        id = getIntent().getIntExtra("id", -1);
        ((ImageView) findViewById(R.id.layout_btn_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // Created before the task runs, because onPreExecute shows this dialog.
        detailDialog = new MyProgressDialog(this, "请稍候");
        layout_tv_title = (TextView) findViewById(com.zq.common.R.id.layout_tv_title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_position = (TextView) findViewById(R.id.tv_position);
        webView = (SuperWebView) findViewById(R.id.webView);
        img_head = (CircleImageView) findViewById(R.id.img_head);
        layout_tv_title.setText("政协领导");
        layout_empty = (LinearLayout) findViewById(R.id.layout_empty);
        scroll_layout = (ScrollView) findViewById(R.id.scroll_layout);
        // Runs after every view is bound, since onPostExecute writes into them.
        new DetailTask().execute();
    }

    /**
     * 加载领导详细数据
     */
    class DetailTask extends AsyncTask<Void, Integer, CppLeaderDetailResult> {
        @Override
        protected CppLeaderDetailResult doInBackground(Void... args) {
            return ZXFactory.getIntance().getOtherDao().GetCppLeaderDetail(id);
        }

        @Override
        protected void onPostExecute(CppLeaderDetailResult result) {
            super.onPostExecute(result);
            // Cancelled first, so the dialog closes whichever branch follows.
            detailDialog.cancel();
            // A null result means the request failed, so an error toast is shown together with the
            // empty layout.
            if (result == null) {
                Toast.ToastMessage(LeaderDetailActivity.this,
                        LeaderDetailActivity.this.getResources().getString(R.string.str_error));
                layout_empty.setVisibility(View.VISIBLE);
            } else {
                // An empty record list shows the empty layout but no toast.
                if (result.getDatas().size() == 0) {
                    layout_empty.setVisibility(View.VISIBLE);
                } else {
                    CppLeaderDetailInfo cppLeaderDetailInfo = result.getDatas().get(0);
                    // An empty or null head image path uses the bundled default avatar; otherwise
                    // the path is turned into a loadable image address by
                    // ZQParams.GetNormalImageParam.
                    if (!TextUtils.isEmpty(cppLeaderDetailInfo.getHeadimg())) {
                        img_head.setImageUrl(ZQParams.GetNormalImageParam(cppLeaderDetailInfo.getHeadimg()));
                    } else {
                        img_head.setImageResource(R.drawable.icon_morentouxiang2x);
                    }

                    tv_name.setText(cppLeaderDetailInfo.getUsername());
                    // The leader's level is what fills the position line.
                    tv_position.setText(cppLeaderDetailInfo.getLevel());
                    webView.setVisibility(View.VISIBLE);
                    webView.setFocusable(false);
                    System.out.println("ST详情======" + cppLeaderDetailInfo.getIntroduction());
                    // Both println calls only log the raw and replaced introduction; neither
                    // changes what is displayed.
                    System.out.println("ST详情====替换后==" + webView.replaceTag("", cppLeaderDetailInfo.getIntroduction()));
                    webView.isZoomImg = true;
                    // The introduction is passed through replaceTag with the service URL and
                    // loaded as UTF-8 HTML data with no base URL.
                    webView.loadDataWithBaseURL(null, webView.replaceTag(ZQConfig.SERVICE_URL, cppLeaderDetailInfo.getIntroduction()), "text/html", "UTF-8", null);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            detailDialog.setBackClick(detailDialog, this, true);
            detailDialog.show();
            super.onPreExecute();
        }
    }
}
