/*
 * Shows a grid of titled icons inside a button panel that slides up from below when the screen
 * opens and slides back down before the screen closes. onCreate builds the slide animations first,
 * then starts the show animation and fills the grid through addMenuItem and a SimpleAdapter. The
 * back key and the close button both start the same hide set. Its end callback hides the panel and
 * calls finishActivity, so closing always waits for the 500 ms slide. The isCanClick flag is
 * cleared while the hide set runs, which stops a second press from restarting it.
 */
package com.zq.zx.user.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class UserCenterFoundActivity extends BaseActivity<Object, Object> {

    private Animation animShow;
    private Animation animHide;
    private AnimationSet animHideSet;
    private RelativeLayout layout_btn;// 弹出按钮的布局

    /**
     * False only between the start and end of animHideSet; both close paths check it so that a
     * repeated tap during the slide does not restart the hide.
     */
    private boolean isCanClick = true;

    private GridView gridView;

    private ImageButton btn_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_found_layout);
        initAnim();
        gridView = (GridView) findViewById(R.id.layout_menu_gridview);
        btn_close = (ImageButton) findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new ClickListener());
        layout_btn = (RelativeLayout) findViewById(R.id.layout_btn);
        // initAnim must run before this line, because animShow is null until then.
        layout_btn.startAnimation(animShow);

        // Each map holds the keys ItemImage and ItemText, which the adapter below maps to the
        // item's image and title views, so these key strings must match in addMenuItem and in the
        // adapter's from-array.
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        addMenuItem(lstImageItem, R.drawable.zxicon, "正全易推");
        addMenuItem(lstImageItem, R.drawable.zxicon, "健康汕头");
        addMenuItem(lstImageItem, R.drawable.zxicon, "国通食潮");
        addMenuItem(lstImageItem, R.drawable.zxicon, "精致汕头");
        addMenuItem(lstImageItem, R.drawable.zxicon, "汽车大姨妈");
        SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
                R.layout.usercenter_found_item_layout, new String[] {
                "ItemImage", "ItemText"}, new int[] {
                com.zq.common.R.id.item_img, R.id.item_title});
        gridView.setAdapter(saImageItems);
        gridView.setOnItemClickListener(new ItemClickListener());
    }

    /*
     * 添加菜单数据
     */
    private void addMenuItem(ArrayList<HashMap<String, Object>> lstImageItem,
                             int imgId, String title) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ItemImage", imgId);
        map.put("ItemText", title);
        lstImageItem.add(map);
    }

    /*
	 * 初始化动画
	 */
    private void initAnim() {
        // Offsets are fractions of the panel's own height: Y goes from 1.0 to 0.0, so a 200 px
        // tall panel starts 200 px below its place and slides up into it over 500 ms.
        animShow = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animShow.setDuration(500);

        // The reverse slide: Y goes from 0.0 to 1.0, so the panel moves down by its full height
        // before its end callback hides it.
        animHide = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        animHide.setDuration(500);

        // The listener is attached to this set, not to animHide, so only starting animHideSet
        // triggers the click lock and the finish; true makes the children share the set's
        // interpolator.
        animHideSet = new AnimationSet(true);
        animHideSet.addAnimation(animHide);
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
                finishActivity();
                // 切换Activity载入和卸载的动画。
                overridePendingTransition(R.anim.danru, R.anim.danchu);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled, but true is returned for every key code, so this activity
        // consumes all key-down events it receives.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (isCanClick) {
                    layout_btn.startAnimation(animHideSet);
                }
                break;
            }
        }
        return true;
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_close:
                    if (isCanClick) {
                        layout_btn.startAnimation(animHideSet);
                    }
                    break;
            }
        }
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The clicked item's map is read back and its ItemText compared with the titles added
            // in onCreate, so the title text is the dispatch key and renaming a menu entry means
            // changing the matching check. Every listed title calls finishActivity; any other
            // title does nothing.
            String type = (String) ((HashMap<String, Object>) parent
                    .getItemAtPosition(position)).get("ItemText");
            if (type.equals("正全易推")) {
                finishActivity();
            }
            if (type.equals("健康汕头")) {
                finishActivity();
            }
            if (type.equals("国通食潮")) {
                finishActivity();
            }
            if (type.equals("精致汕头")) {
                finishActivity();

            }
            if (type.equals("汽车大姨妈")) {
                finishActivity();
            }
        }
    }
}
