/*
 * Shows the user centre: a header with avatar and name, a list of entries that open other screens,
 * and a sliding panel with a grid of shortcuts to companion apps. initView wires the views to
 * onClick and draws the header from the stored user. When a stored user exists, it also refreshes
 * that user through the autoLogin task, which saves the server's copy and redraws the header
 * through showTopView. Entries that need an account check AppUtil.isLogin and otherwise call
 * login, whose result comes back through onActivityResult. The found entry shows the panel, and
 * the close button or a tap on the panel hides it, with isCanClick blocking repeats while the hide
 * animation runs.
 */
package com.zq.zx.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zq.common.other.CommonUtil;
import com.zq.common.other.Toast;
import com.zq.controls.CircleImageView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.activity.WebViewActivity;
import com.zq.zx.config.MyApplication;
import com.zq.zx.config.ParamsConfig;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.User;
import com.zq.zx.entity.UserResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.usercenter.LoginWoShareActivity;
import com.zq.zx.util.AppUtil;
import com.zq.zx.util.ConfigHelper;
import com.zq.zx.util.IntentUtil;
import com.zq.zx.util.ZQParams;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的中心
 */
@SuppressWarnings("rawtypes")
public class UserCenterIndexActivity extends BaseActivity<Object, Object> implements View.OnClickListener {
    private RelativeLayout layout_btn;// 弹出按钮的布局
    private ImageButton btn_close;
    private GridView mgridView;
    private Animation animShow;
    private Animation animHide;
    private AnimationSet animHideSet;
    /**
     * False only while animHideSet runs; the close branch in onClick checks it so that a tap
     * during the slide does not restart the hide.
     */
    private boolean isCanClick = true;
    private RelativeLayout layout_myAdvice, layout_myClue, layout_myGetClue, layout_myProposal,
            layout_myBackFeel, layout_myFound;
    private ImageView layout_btn_back;
    private TextView layout_tv_set, tv_name;
    private CircleImageView layout_tv_headimg;
    /**
     * Cached user read from ConfigHelper: autoLogin reads its ucode and token, and showTopView
     * reads its role, so it must be set before either runs.
     */
    private User muser;
    MyApplication application;
    MyProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_index_layout);
        initView();
    }

    void initView() {
        // Created before any autoLogin can start, because the task's onPreExecute shows this
        // dialog.
        dialog = new MyProgressDialog(UserCenterIndexActivity.this, "请稍候");

        application = (MyApplication) getApplication();
        muser = ConfigHelper.GetUser(UserCenterIndexActivity.this);
        layout_myAdvice = (RelativeLayout) findViewById(R.id.layout_myAdvice);
        layout_myClue = (RelativeLayout) findViewById(R.id.layout_myClue);
        layout_myGetClue = (RelativeLayout) findViewById(R.id.layout_myGetClue);
        layout_myProposal = (RelativeLayout) findViewById(R.id.layout_myProposal);
        layout_myBackFeel = (RelativeLayout) findViewById(R.id.layout_myBackFeel);
        layout_myFound = (RelativeLayout) findViewById(R.id.layout_myFound);
        tv_name = (TextView) findViewById(R.id.tv_name);
        layout_tv_set = (TextView) findViewById(R.id.layout_tv_set);
        layout_tv_headimg = (CircleImageView) findViewById(R.id.layout_tv_headimg);
        layout_btn_back = (ImageView) findViewById(R.id.layout_btn_back);

        layout_myAdvice.setOnClickListener(this);
        layout_myClue.setOnClickListener(this);
        layout_myGetClue.setOnClickListener(this);
        layout_myProposal.setOnClickListener(this);
        layout_myBackFeel.setOnClickListener(this);
        layout_myFound.setOnClickListener(this);
        layout_tv_set.setOnClickListener(this);
        layout_tv_headimg.setOnClickListener(this);
        layout_btn_back.setOnClickListener(this);
        findViewById(R.id.layout_myTopic).setOnClickListener(this);
        // Made visible in code whatever the layout sets, and handled by the same onClick as the
        // other entries.
        findViewById(R.id.layout_myTopic).setVisibility(View.VISIBLE);

        // With no stored user the header keeps the layout's defaults and no refresh request is
        // made.
        if (muser != null) {
            showTopView(muser);
            new autoLogin().execute();
        }

        initAnim();

        mgridView = (GridView) findViewById(R.id.layout_menu_gridview);
        btn_close = (ImageButton) findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);
        layout_btn=(RelativeLayout) findViewById(R.id.layout_btn);
        // The panel itself is clickable and shares the close button's branch in onClick, so
        // tapping anywhere on it hides it.
        layout_btn.setOnClickListener(this);
        // The keys ItemImage and ItemText must match the adapter's from-array and the lookup in
        // ItemClickListener.
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        addMenuItem(lstImageItem, R.drawable.icon_yitui2x, "正全易推");
        addMenuItem(lstImageItem, R.drawable.icon_jiankangshantou2x, "健康汕头");
        addMenuItem(lstImageItem, R.drawable.icon_jingzhishantou2x, "精致汕头");
        addMenuItem(lstImageItem, R.drawable.icon_qichedayima2x, "汽车大姨妈");
        SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, R.layout.usercenter_found_item_layout,
                new String[]{"ItemImage", "ItemText"}, new int[]{com.zq.common.R.id.item_img, R.id.item_title});
        mgridView.setAdapter(saImageItems);
        mgridView.setOnItemClickListener(new ItemClickListener());
        // Once the screen is built, flags on the application object can jump straight into the
        // advice or clue list; advice wins if both are set. The flags are only read here, not
        // cleared.
        if (application.isGoAdvice()) {
            Intent intent = new Intent(UserCenterIndexActivity.this, UserCenterMyAdviceActivity.class);
            startActivity(intent);
        } else if (application.isGoClue()) {
            Intent intent = new Intent(UserCenterIndexActivity.this, UserCenterMyClueActivity.class);
            startActivity(intent);
        }
    }

    /*
     * 添加菜单数据
     */
    private void addMenuItem(ArrayList<HashMap<String, Object>> lstImageItem, int imgId, String title) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ItemImage", imgId);
        map.put("ItemText", title);
        lstImageItem.add(map);
    }

    /*
     * 初始化动画
     */
    private void initAnim() {
        // Both slides last 500 ms and use offsets relative to the panel's height: show moves Y
        // from 1.0 (one full height below) to 0.0, and hide moves it from 0.0 back to 1.0.
        animShow = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animShow.setDuration(500);

        animHide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        animHide.setDuration(500);

        animHideSet = new AnimationSet(true);
        animHideSet.addAnimation(animHide);
        // The end callback only sets the panel GONE and keeps this activity open, so the found
        // entry can show the panel again.
        animHideSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isCanClick = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isCanClick = true;
                layout_btn.setVisibility(View.GONE);
                // 切换Activity载入和卸载的动画。
                overridePendingTransition(R.anim.danru, R.anim.danchu);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The close button and the panel share one branch, and layout_btn_back is the only entry
        // that leaves this screen.
        switch (v.getId()) {
            case R.id.layout_btn_back:
                finishActivity();
                break;
            case R.id.btn_close:
            case R.id.layout_btn:
                if (isCanClick) {
                    layout_btn.startAnimation(animHideSet);
                }
                break;
            case R.id.layout_tv_set:
                Intent intent = new Intent(UserCenterIndexActivity.this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_tv_headimg:
                // Tapping the avatar opens login when signed out and the profile screen otherwise;
                // both are started for a result so that onActivityResult can refresh the header.
                if (!AppUtil.isLogin(this)) {
                    login();
                } else {
                    IntentUtil.ShowActivityForResult(this, UserCenterInfoActivity.class);
                }
                break;
            case R.id.layout_myTopic:
                if (AppUtil.isLogin(this)) {
                    Intent intent2 = new Intent(UserCenterIndexActivity.this, UserCenterMyTopicAcitvity2.class);
                    startActivity(intent2);
                } else {
                    login();
                }
                break;
            case R.id.layout_myAdvice:
                if (AppUtil.isLogin(this)) {
                    Intent intent4 = new Intent(UserCenterIndexActivity.this, UserCenterMyAdviceActivity.class);
                    startActivity(intent4);
                } else {
                    login();
                }
                break;
            case R.id.layout_myClue:
                if (AppUtil.isLogin(this)) {
                    Intent intent5 = new Intent(UserCenterIndexActivity.this, UserCenterMyClueActivity.class);
                    startActivity(intent5);
                } else {
                    login();
                }
                break;
            // The get-clue and proposal entries skip the login check; showTopView decides whether
            // they are visible at all.
            case R.id.layout_myGetClue:
                Intent intent6 = new Intent(UserCenterIndexActivity.this, UserCenterProvideMyClueActivity.class);
                startActivity(intent6);
                break;
            case R.id.layout_myProposal:
                // WebViewActivity receives the page to load and its heading through the url and
                // title extras.
                Intent intent7 = new Intent(UserCenterIndexActivity.this, WebViewActivity.class);
                intent7.putExtra("url", "http://proposal.example/zx/login.asp?msg=");
                intent7.putExtra("title", "我的提案");
                startActivity(intent7);
                break;
            case R.id.layout_myBackFeel:
                if (AppUtil.isLogin(this)) {
                    Intent intent8 = new Intent(UserCenterIndexActivity.this, BackFeelActivity.class);
                    startActivity(intent8);
                } else {
                    login();
                }
                break;
            case R.id.layout_myFound:
                // Must be made visible before animating, because the end of the hide animation
                // leaves the panel GONE.
                layout_btn.setVisibility(View.VISIBLE);
                layout_btn.startAnimation(animShow);
                break;
        }
    }

    /**
     * Starts the login screen for a result; the resultCode it returns drives onActivityResult.
     */
    public void login() {
        IntentUtil.ShowActivityForResult(UserCenterIndexActivity.this, LoginWoShareActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LOGIN_SUCCESS re-reads the stored user and redraws the header without a network call.
        // ZQConfig.RESULT_CODE instead fetches fresh info through autoLogin.
        if (resultCode == ParamsConfig.LOGIN_SUCCESS) {
            muser = ConfigHelper.GetUser(UserCenterIndexActivity.this);
            if (muser != null) {
                showTopView(muser);
            }
        } else if (resultCode == ZQConfig.LOGIN_FAIL) {

        } else if (resultCode == ZQConfig.RESULT_CODE) {
            new autoLogin().execute();
        }
    }

    /**
     * The image and name come from the argument, but entry visibility reads the role of the muser
     * field. Role 0 hides both get-clue and proposal, role 1 shows both, and any other value, say
     * 2, shows get-clue and hides proposal.
     */
    public void showTopView(User user) {
        // An empty or null headimg falls back to the default avatar drawable; otherwise ZQParams
        // builds the image address from it.
        if (!TextUtils.isEmpty(user.getHeadimg())) {
            layout_tv_headimg.setImageUrl(ZQParams
                    .GetNormalImageParam(user.getHeadimg()));
        } else {
            layout_tv_headimg.setImageResource(R.drawable.icon_morentouxiang2x);
        }
        tv_name.setText(user.getDtoname());
        if (muser.getUserrole().equals("0")) {
            layout_myGetClue.setVisibility(View.GONE);
            layout_myProposal.setVisibility(View.GONE);
        } else if (muser.getUserrole().equals("1")) {
            layout_myGetClue.setVisibility(View.VISIBLE);
            layout_myProposal.setVisibility(View.VISIBLE);
        } else {
            layout_myGetClue.setVisibility(View.VISIBLE);
            layout_myProposal.setVisibility(View.GONE);
        }
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped item's ItemText is the dispatch key, so each title below must match a
            // title passed to addMenuItem. Each branch launches the companion app by package name
            // when AppUtil.checkAPP reports it installed, and otherwise opens its mobile page in
            // WebViewActivity.
            String type = (String) ((HashMap<String, Object>) parent.getItemAtPosition(position)).get("ItemText");
            if (type.equals("正全易推")) {
                if (AppUtil.checkAPP(getApplicationContext(), "com.zqeasy.activity")) {
                    CommonUtil.startAppByPackageName(getApplicationContext(), "com.zqeasy.activity");
                } else {
                    Intent intent2 = new Intent(UserCenterIndexActivity.this, WebViewActivity.class);
                    intent2.putExtra("url", "http://www.pushapp.example/m");
                    startActivity(intent2);
                }
            }
            if (type.equals("健康汕头")) {
                if (AppUtil.checkAPP(getApplicationContext(), "com.zq.swatowhealth")) {
                    CommonUtil.startAppByPackageName(getApplicationContext(), "com.zq.swatowhealth");
                } else {
                    Intent intent2 = new Intent(UserCenterIndexActivity.this, WebViewActivity.class);
                    intent2.putExtra("url", "http://www.health.example/m/");
                    startActivity(intent2);
                }
            }
            if (type.equals("国通食潮")) {
                if (AppUtil.checkAPP(getApplicationContext(), "com.zq.gtowoshare")) {
                    CommonUtil.startAppByPackageName(getApplicationContext(), "com.zq.gtowoshare");
                } else {
                    Intent intent2 = new Intent(UserCenterIndexActivity.this, WebViewActivity.class);
                    intent2.putExtra("url", "http://m.food.example/");
                    startActivity(intent2);
                }
            }
            if (type.equals("精致汕头")) {
                if (AppUtil.checkAPP(getApplicationContext(), "com.zq.goodshantou")) {
                    CommonUtil.startAppByPackageName(getApplicationContext(), "com.zq.goodshantou");
                } else {
                    Intent intent2 = new Intent(UserCenterIndexActivity.this, WebViewActivity.class);
                    intent2.putExtra("url", "http://fine.pushapp.example/m");
                    startActivity(intent2);
                }

            }
            if (type.equals("汽车大姨妈")) {
                if (AppUtil.checkAPP(getApplicationContext(), "com.zq.caraunt")) {
                    CommonUtil.startAppByPackageName(getApplicationContext(), "com.zq.caraunt");
                } else {
                    Intent intent2 = new Intent(UserCenterIndexActivity.this, WebViewActivity.class);
                    intent2.putExtra("url", "http://auto.share.example/m");
                    startActivity(intent2);
                }
            }
        }
    }

    /**
     * Refreshes the stored user from the server using the cached credentials. muser must be
     * non-null when execute is called, because doInBackground reads it.
     */
    class autoLogin extends AsyncTask<Void, Void, UserResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog and this task are passed to setBackClick before the dialog is shown, so
            // that setup covers the whole request.
            dialog.setBackClick(dialog, this, true);
            dialog.show();
        }

        @Override
        protected UserResult doInBackground(Void... params) {
            // Runs off the main thread; onPostExecute treats a null result as a failure.
            return ZXFactory.getIntance().getUserDao().GetUserInfo(muser.getUcode(), muser.getToken());
        }

        @Override
        protected void onPostExecute(UserResult result) {
            super.onPostExecute(result);
            // The dialog is cancelled first on both outcomes, so it is closed whether the request
            // succeeded or failed.
            dialog.cancel();
            if (result == null) {
                Toast.ToastMessage(UserCenterIndexActivity.this, getResources().getString(R.string.str_error));
            } else {
                User user = result.getDatas();
                // The ucode and token are copied from muser onto the returned user, so the record
                // saved next keeps the credentials used for this call.
                user.setUcode(muser.getUcode());
                user.setToken(muser.getToken());
                // The user is serialized by SetUserInfo and saved under LOGIN_KEY in private
                // preferences before the header is redrawn from it.
                ConfigHelper.SetSharePReferencesValue(ZQConfig.LOGIN_KEY, ConfigHelper.SetUserInfo(user), Activity.MODE_PRIVATE,
                        UserCenterIndexActivity.this);
                showTopView(user);
            }
        }

    }
}
