/*
 * Shows a chooser of three clue categories. Tapping one highlights it and records it in
 * selectType, and OK opens the matching follow-up screen for a result. When that screen returns
 * data, its "type" extra is relayed to this screen's caller with RESULT_FLAG and this screen
 * closes. The incoming classname extra is forwarded unchanged to whichever follow-up screen is
 * opened. Cancel, or any touch that no view consumes, closes the screen through finishActivity.
 */
package com.zq.zx.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.common.other.Toast;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.activity.AddClueTypeActivity2;
import com.zq.zx.configs.ZQConfig;

public class AddClueBigTypeActivity extends BaseActivity<Object, Object> implements View.OnClickListener {
    /**
     * Read once in initView from the "classname" extra. It is null when the caller did not set
     * that extra, and is then forwarded as null.
     */
    String classname;
    LinearLayout layout_content_contact;
    // 弹出选项
    TextView tx_commissioner, tx_party, tx_committee;

    // 取消按钮
    Button btn_cancle;
    // 确定按钮
    Button btn_ok;
    /**
     * 0 means nothing picked yet. 1, 2 and 3 map to tx_commissioner, tx_party and tx_committee,
     * and the value is overwritten by each later tap.
     */
    int selectType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById looks views up in it.
        setContentView(R.layout.add_clue_big_type_layout);
        initView();
    }

    // 初始化控件
    void initView() {
        classname = getIntent().getStringExtra("classname");
        layout_content_contact = (LinearLayout) findViewById(R.id.layout_content_contact);
        tx_commissioner = (TextView) findViewById(R.id.tx_commissioner);
        tx_party = (TextView) findViewById(R.id.tx_party);
        tx_committee = (TextView) findViewById(R.id.tx_committee);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        btn_ok = (Button) findViewById(R.id.btn_ok);

        // The click listener makes the content area consume its touches. A tap inside the dialog
        // therefore shows a hint instead of reaching onTouchEvent, which would close the screen.
        layout_content_contact.setOnClickListener(this);
        tx_commissioner.setOnClickListener(this);
        tx_party.setOnClickListener(this);
        tx_committee.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_content_contact:
                Toast.ToastMessage(getApplicationContext(), "提示：点击窗口外部关闭窗口！");
                break;
            case R.id.tx_commissioner:
                // All three options are reset to gray before the tapped one is painted orange, so
                // only one option is highlighted at a time. For example, tapping party after
                // commissioner clears the commissioner highlight.
                initTextViewBg();
                tx_commissioner.setBackgroundColor(getResources().getColor(R.color.orange_F58C0F));
                tx_commissioner.setTextColor(getResources().getColor(com.zq.common.R.color.white));
                selectType = 1;
                break;
            case R.id.tx_party:
                initTextViewBg();
                tx_party.setBackgroundColor(getResources().getColor(R.color.orange_F58C0F));
                tx_party.setTextColor(getResources().getColor(com.zq.common.R.color.white));
                selectType = 2;
                break;
            case R.id.tx_committee:
                initTextViewBg();
                tx_committee.setBackgroundColor(getResources().getColor(R.color.orange_F58C0F));
                tx_committee.setTextColor(getResources().getColor(com.zq.common.R.color.white));
                selectType = 3;
                break;
            case R.id.btn_cancle:
                finishActivity();
                break;
            case R.id.btn_ok:
                // The branch is chosen from the last option tapped. Pressing OK with selectType
                // still 0 only shows a hint and stays on the screen.
                if (selectType == 1) {
                    // The commissioner choice opens a different screen from the other two and
                    // sends no typeid, only the type label and classname.
                    Intent intent_commissioner = new Intent(this, AddClueSmallTypeActivity2.class);
                    intent_commissioner.putExtra("type", "委员");
                    intent_commissioner.putExtra("classname", classname);
                    startActivityForResult(intent_commissioner, ZQConfig.REQUEST_CODE);
                } else if (selectType == 2) {
                    // Party and committee share AddClueTypeActivity2 and are told apart by typeid:
                    // 2 here, 3 in the next branch.
                    Intent intent_party = new Intent(this, AddClueTypeActivity2.class);
                    intent_party.putExtra("type", "党派团体");
                    intent_party.putExtra("typeid", 2);
                    intent_party.putExtra("classname", classname);
                    startActivityForResult(intent_party, ZQConfig.REQUEST_CODE);
                } else if (selectType == 3) {
                    Intent intent_commission = new Intent(this, AddClueTypeActivity2.class);
                    intent_commission.putExtra("type", "专门委员会");
                    intent_commission.putExtra("typeid", 3);
                    intent_commission.putExtra("classname", classname);
                    startActivityForResult(intent_commission, ZQConfig.REQUEST_CODE);
                } else {
                    Toast.ToastMessage(getApplicationContext(), "请选择类型");
                }

            // After the OK branch there is no break, so control continues into default, which only
            // breaks.
            default:
                break;
        }

    }

    /**
     * Puts all three options back to the unselected look, gray background with gray text. It
     * leaves selectType unchanged, so the caller sets that itself.
     */
    private void initTextViewBg() {
        tx_commissioner.setBackgroundColor(getResources().getColor(com.zq.common.R.color.new_light_gray3));
        tx_party.setBackgroundColor(getResources().getColor(com.zq.common.R.color.new_light_gray3));
        tx_committee.setBackgroundColor(getResources().getColor(com.zq.common.R.color.new_light_gray3));
        tx_commissioner.setTextColor(getResources().getColor(R.color.rule_gray_606060));
        tx_party.setTextColor(getResources().getColor(R.color.rule_gray_606060));
        tx_committee.setTextColor(getResources().getColor(R.color.rule_gray_606060));

    }

    // 点击弹出框以外区域，自动退出弹出框
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs only for touches that no child view consumed, such as taps outside the clickable
        // content. Every such event closes the screen and is reported as handled.
        finishActivity();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither requestCode nor resultCode is checked. Any return that carries a non-null Intent
        // is relayed, and a return without data leaves this screen open.
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("resultCode111==" + resultCode);

        // On a result with data, passes the next screen's "type" extra back to this screen's
        // caller under RESULT_FLAG and closes. The caller then receives the final choice in one
        // step.
        if (data != null) {

            // If the follow-up screen set no "type" extra, this value is null and is still
            // forwarded as is.
            String type = data.getStringExtra("type");
            Intent intent = new Intent();
            intent.putExtra("type", type);
            setResult(ZQConfig.RESULT_FLAG, intent);
            finishActivity();

        }
    }

}
