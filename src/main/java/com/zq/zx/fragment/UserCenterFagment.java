/*
 * Shows the user-centre screen: a header with the saved user's avatar and name, rows that open
 * advice, clue, feedback and settings screens, and a slide-up panel with a grid of linked apps.
 * initView wires the views and draws the header from the user saved by ConfigHelper. When a user
 * is saved, it also starts autoLogin, which fetches a fresh copy in the background, saves it back
 * and redraws the header. Several rows check AppUtil.isLogin and open the login screen instead,
 * and a successful login result reloads the saved user. Flags on the shared MyApplication let
 * other screens ask this one to open the advice or clue list when it is created or resumed.
 */
package com.zq.zx.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zq.zx.activity.WebViewActivity;
import com.zq.zx.config.MyApplication;
import com.zq.zx.config.ParamsConfig;
import com.zq.zx.configs.ZQConfig;
import com.zq.zx.entity.User;
import com.zq.zx.entity.UserResult;
import com.zq.zx.factory.ZXFactory;
import com.zq.zx.user.activity.BackFeelActivity;
import com.zq.zx.user.activity.SettingActivity;
import com.zq.zx.user.activity.UserCenterInfoActivity;
import com.zq.zx.user.activity.UserCenterMyAdviceActivity;
import com.zq.zx.user.activity.UserCenterMyClueActivity;
import com.zq.zx.user.activity.UserCenterProvideMyClueActivity;
import com.zq.zx.usercenter.LoginWoShareActivity;
import com.zq.zx.util.AppUtil;
import com.zq.zx.util.ConfigHelper;
import com.zq.zx.util.IntentUtil;
import com.zq.zx.util.ZQParams;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds its views, the cached user and the panel animations as fields; both listeners read them,
 * so initView must run before any listener fires.
 */
public class UserCenterFagment extends Fragment {

    private RelativeLayout layout_myAdvice;
    private RelativeLayout layout_myClue;
    private RelativeLayout layout_myGetClue;
    private RelativeLayout layout_myBackFeel;
    private RelativeLayout layout_myFound;
    private TextView layout_tv_set;
    private TextView tv_name;
    private CircleImageView layout_tv_headimg;
    private ImageView layout_btn_back;
    private ImageButton btn_close;
    private RelativeLayout layout_btn;
    private Animation animShow;
    private Animation animHide;
    private AnimationSet animHideSet;
    private GridView mgridView;
    /**
     * Last user loaded from ConfigHelper; autoLogin reads its ucode and token on the background
     * thread, and showTopView(null) clears it.
     */
    private User muser;
    /**
     * Shown for the length of autoLogin and cancelled in its onPostExecute.
     */
    MyProgressDialog dialog;
    /**
     * Shared application object whose advice and clue flags drive turnAdvicesOrClues.
     */
    MyApplication application;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing null as the root means the layout's root layout parameters are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.usercenter_index_layout, null);
        initView(view);
        return view;
    }

    /**
     * Order matters: application and muser are set before anything reads them, showTopView needs
     * the header views found above it, and turnAdvicesOrClues runs last so a requested screen
     * opens after the page is fully wired.
     */
    void initView(View view) {

        dialog = new MyProgressDialog(getActivity(), "请稍候");
        application = (MyApplication) getActivity().getApplication();
        muser = ConfigHelper.GetUser(getActivity());
        layout_myAdvice = (RelativeLayout) view.findViewById(R.id.layout_myAdvice);
        layout_myClue = (RelativeLayout) view.findViewById(R.id.layout_myClue);
        layout_myGetClue = (RelativeLayout) view.findViewById(R.id.layout_myGetClue);
        layout_myBackFeel = (RelativeLayout) view.findViewById(R.id.layout_myBackFeel);
        layout_myFound = (RelativeLayout) view.findViewById(R.id.layout_myFound);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        layout_tv_set = (TextView) view.findViewById(R.id.layout_tv_set);
        layout_tv_headimg = (CircleImageView) view.findViewById(R.id.layout_tv_headimg);
        layout_btn_back = (ImageView) view.findViewById(R.id.layout_btn_back);

        layout_myAdvice.setOnClickListener(click);
        layout_myClue.setOnClickListener(click);
        layout_myGetClue.setOnClickListener(click);
        layout_myBackFeel.setOnClickListener(click);
        layout_myFound.setOnClickListener(click);
        layout_tv_set.setOnClickListener(click);
        layout_tv_headimg.setOnClickListener(click);
        layout_btn_back.setOnClickListener(click);

        // Only a previously saved user triggers the refresh; with none, the header keeps what the
        // layout declares.
        if (muser != null) {
            showTopView(muser);
            new autoLogin().execute();
        }

        // The animations must exist before the panel can be shown or closed, since those taps
        // start animShow and animHideSet.
        initAnim();

        mgridView = (GridView) view.findViewById(R.id.layout_menu_gridview);
        btn_close = (ImageButton) view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(click);
        layout_btn = (RelativeLayout) view.findViewById(R.id.layout_btn);
        layout_btn.setOnClickListener(click);

        //绑定数据
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        // Add order is grid order; the titles double as keys in ItemClickListener, so a title
        // changed here must be changed there too, or its tap does nothing.
        addMenuItem(lstImageItem, R.drawable.icon_yitui2x, "正全易推");
        addMenuItem(lstImageItem, R.drawable.icon_jiankangshantou2x, "健康汕头");
        addMenuItem(lstImageItem, R.drawable.icon_jingzhishantou2x, "精致汕头");
        addMenuItem(lstImageItem, R.drawable.icon_qichedayima2x, "汽车大姨妈");

        // The from keys match those put by addMenuItem and map by position to view ids: the int
        // image id goes into item_img, the title into item_title.
        SimpleAdapter saImageItems = new SimpleAdapter(getActivity(),
                lstImageItem,//数据来源
                R.layout.usercenter_found_item_layout,

                //动态数组与ImageItem对应的子项
                new String[]{"ItemImage", "ItemText"},

                //子项布局里的一个ImageView和一个TextView ID
                new int[]{com.zq.common.R.id.item_img, R.id.item_title}
        );

        mgridView.setAdapter(saImageItems);

        mgridView.setOnItemClickListener(new ItemClickListener());

        //按需转到对应的界面
        turnAdvicesOrClues();
    }

    //判断是否应该转到我的建议，还是我的线索
    public void turnAdvicesOrClues() {

        // Advice takes priority: when both flags are set, only the advice screen opens. The flag
        // is cleared at once, so the screen opens once.
        if (application.isGoAdvice()) {
            application.setGoAdvice(false);
            Intent intent = new Intent(getActivity(), UserCenterMyAdviceActivity.class);
            startActivity(intent);
        } else if (application.isGoClue()) {
            application.setGoClue(false);
            Intent intent = new Intent(getActivity(), UserCenterMyClueActivity.class);
            startActivity(intent);
        }
    }

    private boolean isCanClick = true;
    /**
     * One listener serves every wired view and branches on the tapped view's id.
     */
    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_myAdvice:
                    // Advice, clue, feedback and the avatar open their screens only for a
                    // logged-in user; otherwise login() opens the login screen.
                    if (AppUtil.isLogin(getActivity())) {
                        Intent intent = new Intent(getActivity(), UserCenterMyAdviceActivity.class);
                        startActivity(intent);
                    } else {
                        //请登录
                        login();
                    }
                    break;

                case R.id.layout_myClue:
                    if (AppUtil.isLogin(getActivity())) {
                        Intent intent = new Intent(getActivity(), UserCenterMyClueActivity.class);
                        startActivity(intent);
                    } else {
                        login();
                    }
                    break;

                // No login check here; showTopView hides this row for users whose role is "0".
                case R.id.layout_myGetClue:
                    // This declaration stays in scope for the rest of the switch block, which is
                    // why later cases assign intent without declaring it; moving or removing this
                    // case would stop them compiling.
                    Intent intent = new Intent(getActivity(), UserCenterProvideMyClueActivity.class);
                    startActivity(intent);
                    break;

                case R.id.layout_myProposal:
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "http://proposals.example/zx/login.asp?msg=");
                    intent.putExtra("title", "我的提案");
                    startActivity(intent);
                    break;

                case R.id.layout_myBackFeel:
                    if (AppUtil.isLogin(getActivity())) {
                        intent = new Intent(getActivity(), BackFeelActivity.class);
                        startActivity(intent);
                    } else {
                        //请登录
                        login();
                    }
                    break;

                case R.id.layout_myFound:
                    //设置可见才能点击
                    layout_btn.setVisibility(View.VISIBLE);
                    // animShow slides the panel up from one panel height below into place over 500
                    // ms.
                    layout_btn.startAnimation(animShow);
                    break;

                case R.id.btn_close:
                case R.id.layout_btn:
                    // isCanClick is false while the hide animation runs, so repeated taps on the
                    // panel or its close button do not restart it.
                    if (isCanClick) {
                        layout_btn.startAnimation(animHideSet);
                    }
                    break;

                case R.id.layout_tv_set:
                    intent = new Intent(getActivity(), SettingActivity.class);
                    // The result comes back to this fragment; onActivityResult reacts only to
                    // LOGIN_SUCCESS, whatever the request code is.
                    startActivityForResult(intent, ZQConfig.REQUEST_CODE);
                    break;

                case R.id.layout_tv_headimg:
                    boolean islogin = AppUtil.isLogin(getActivity());
                    if (!islogin) {
                        login();
                    } else {
                        IntentUtil.ShowActivityForResult(getActivity(), UserCenterInfoActivity.class);
                    }
                    break;
            }
        }
    };

    /**
     * Builds one grid entry as a map keyed "ItemImage" and "ItemText"; a duplicate title yields
     * two cells that act the same.
     */
    private void addMenuItem(ArrayList<HashMap<String, Object>> lstImageItem, int imgId, String title) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ItemImage", imgId);//添加图像资源的ID
        map.put("ItemText", title);//菜单标题做ItemText
        lstImageItem.add(map);
    }

    private void initAnim() {
        // 进入时候的动画效果
        animShow = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animShow.setDuration(500);

        // 退出时候的动画效果
        animHide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animHide.setDuration(500);

        // true makes the set's interpolator apply to its child; the listener below is attached to
        // the set, so it fires for the close animation only.
        animHideSet = new AnimationSet(true);
        animHideSet.addAnimation(animHide);

        animHideSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                // Blocks the close taps until the slide-down ends.
                isCanClick = false;
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Re-enables the close taps and removes the panel from layout, so it no longer
                // covers the page or takes touches until it is shown again.
                isCanClick = true;
                layout_btn.setVisibility(View.GONE);
                getActivity().overridePendingTransition(R.anim.danru, R.anim.danchu);
            }
        });
    }

    /**
     * Opens the login screen through IntentUtil, passing the hosting activity.
     */
    public void login() {
        IntentUtil.ShowActivityForResult(getActivity(), LoginWoShareActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code leaves the header as it is, and a null saved user after success
        // also leaves it unchanged.
        if (resultCode == ParamsConfig.LOGIN_SUCCESS) {
            muser = ConfigHelper.GetUser(getActivity());
            if (muser != null)
                showTopView(muser);
        }
    }

    public void showTopView(User user) {
        System.out.println("==into==");
        // A null user resets the header to the default avatar and the login prompt and forgets the
        // cached user.
        if (user == null) {
            layout_tv_headimg.setImageResource(R.drawable.icon_morentouxiang2x);
            tv_name.setText("立即登录");
            muser = null;
        } else {
            // A non-empty head image path is turned into an image URL by ZQParams; an empty or
            // null one falls back to the default avatar.
            if (!TextUtils.isEmpty((user.getHeadimg())))
                layout_tv_headimg.setImageUrl(ZQParams.GetNormalImageParam(user.getHeadimg()));
            else
                layout_tv_headimg.setImageResource(R.drawable.icon_morentouxiang2x);
            tv_name.setText(user.getDtoname());
            // Only role "0" hides the provide-clue row; "1" and every other value show it.
            if (user.getUserrole().equals("0")) {
                layout_myGetClue.setVisibility(View.GONE);
            } else if (user.getUserrole().equals("1")) {
                layout_myGetClue.setVisibility(View.VISIBLE);
            } else {
                layout_myGetClue.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Refreshes the saved user from the server on a background thread while the progress dialog is
     * up; execute it only when muser is non-null, because doInBackground reads its ucode and
     * token.
     */
    class autoLogin extends AsyncTask<Void, Void, UserResult> {// 自动登录

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setBackClick(dialog, this, true);
            dialog.show();
        }

        @Override
        protected UserResult doInBackground(Void... params) {
            // Runs off the main thread; a null result counts as a failure in onPostExecute.
            return ZXFactory.getIntance().getUserDao().GetUserInfo(muser.getUcode(), muser.getToken());
        }

        @Override
        protected void onPostExecute(UserResult result) {
            super.onPostExecute(result);
            // The dialog is cancelled before the isAdded check, so it does not stay up when the
            // fragment is gone.
            dialog.cancel();
            // The screen may have been left while the refresh ran.
            if (!isAdded()) {
                return;
            }
            if (result == null) {
                // Failure only shows an error toast; the header keeps the stored user drawn in
                // initView.
                Toast.ToastMessage(getActivity(), getResources().getString(R.string.str_error));
            } else {
                User user = result.getDatas();
                // The stored ucode and token are copied onto the returned record before saving, so
                // the saved user keeps the credentials the next refresh sends.
                user.setUcode(muser.getUcode());
                user.setToken(muser.getToken());
                // The record is serialized by ConfigHelper.SetUserInfo and stored in private
                // shared preferences under LOGIN_KEY, replacing the previous saved user.
                ConfigHelper.SetSharePReferencesValue(ZQConfig.LOGIN_KEY, ConfigHelper.SetUserInfo(user), Context.MODE_PRIVATE, getActivity());
                showTopView(user);
            }
        }
    }

    /**
     * Maps a tapped grid cell to a linked app: if that app's package is installed it is launched,
     * otherwise its mobile site opens in WebViewActivity.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the title that addMenuItem stored; each if below compares it with one title,
            // and a title with no matching branch does nothing.
            String type = (String) ((HashMap<String, Object>) parent.getItemAtPosition(position)).get("ItemText");
            if (type.equals("正全易推")) {
                if (AppUtil.checkAPP(getActivity().getApplicationContext(), "com.zqeasy.activity")) {
                    CommonUtil.startAppByPackageName(getActivity().getApplicationContext(), "com.zqeasy.activity");
                } else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "http://www.promo-app.example/m");
                    startActivity(intent);
                }
            }
            if (type.equals("健康汕头")) {
                if (AppUtil.checkAPP(getActivity().getApplicationContext(), "com.zq.swatowhealth")) {
                    CommonUtil.startAppByPackageName(getActivity().getApplicationContext(), "com.zq.swatowhealth");
                } else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "http://www.health-city.example/m/");
                    startActivity(intent);
                }
            }
            if (type.equals("国通食潮")) {
                if (AppUtil.checkAPP(getActivity().getApplicationContext(), "com.zq.gtowoshare")) {
                    CommonUtil.startAppByPackageName(getActivity().getApplicationContext(), "com.zq.gtowoshare");
                } else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "http://m.food-news.example/");
                    startActivity(intent);
                }
            }
            if (type.equals("精致汕头")) {
                if (AppUtil.checkAPP(getActivity().getApplicationContext(), "com.zq.goodshantou")) {
                    CommonUtil.startAppByPackageName(getActivity().getApplicationContext(), "com.zq.goodshantou");
                } else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "http://fine-city.promo-app.example/m");
                    startActivity(intent);
                }
            }
            if (type.equals("汽车大姨妈")) {
                if (AppUtil.checkAPP(getActivity().getApplicationContext(), "com.zq.caraunt")) {
                    CommonUtil.startAppByPackageName(getActivity().getApplicationContext(), "com.zq.caraunt");
                } else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "http://car.share-site.example/m");
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs in initView; the first of the two calls clears the flag it acts on.
        turnAdvicesOrClues();
    }
}
