/*
 * Presents the entry choices for submitting an opinion or a clue, with an expandable clue panel
 * whose handle is btn_clue. Expanding the panel slides relation_clue upward and hides the
 * surrounding opinion controls. Collapsing slides it back and restores those controls when the
 * animation ends. Each choice first checks AppUtil.isLogin. A logged-in user is sent to the
 * matching form screen and this screen closes; otherwise a dialog offers the login screen.
 */
package com.zq.zx.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.common.dialog.ZQDialogUtil;
import com.zq.common.update.IAlertDialogResult;
import com.zq.controls.util.ScreenUtils;
import com.zq.swatozx.R;
import com.zq.zx.BaseActivity;
import com.zq.zx.controls.ExpandablePanel;
import com.zq.zx.entity.User;
import com.zq.zx.user.activity.AddClueSmallTypeActivity2;
import com.zq.zx.usercenter.LoginWoShareActivity;
import com.zq.zx.util.AppUtil;
import com.zq.zx.util.ConfigHelper;
import com.zq.zx.util.IntentUtil;

public class ProvideSomethingActivity extends BaseActivity<Object, Object> implements View.OnClickListener {
	private RelativeLayout relation_clue;
	private LinearLayout linear_bottom;
	private Button btn_opinion;
	private Button btn_clue;
	private LinearLayout linear_opinion;
	private LinearLayout linear_clue;
	private Animation animShow;
	private Animation animHide;
	private AnimationSet animHideSet;
	private RelativeLayout relation_opinion;
	private RelativeLayout relation_circle;
	TextView tv_clue;
	TextView tv_commissioner;
	TextView tv_party;
	TextView tv_commission;
	ImageView btn_close;
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.provide_something_layout);
		initView();
		initAnim();
	}

	void initView() {
		user = ConfigHelper.GetUser(this);
		btn_opinion = (Button) findViewById(R.id.btn_opinion);
		btn_clue = (Button) findViewById(R.id.btn_clue);
		linear_opinion = (LinearLayout) findViewById(R.id.linear_opinion);
		linear_clue = (LinearLayout) findViewById(R.id.linear_clue);
		linear_bottom = (LinearLayout) findViewById(R.id.linear_bottom);
		relation_opinion = (RelativeLayout) findViewById(R.id.relation_opinion);
		relation_circle = (RelativeLayout) findViewById(R.id.relation_circle);
		tv_clue = (TextView) findViewById(R.id.tv_clue);
		tv_commissioner = (TextView) findViewById(R.id.tv_commissioner);
		tv_party = (TextView) findViewById(R.id.tv_party);
		tv_commission = (TextView) findViewById(R.id.tv_commission);
		btn_close = (ImageView) findViewById(R.id.btn_close);
		relation_clue = (RelativeLayout) findViewById(R.id.relation_clue);
		// btn_clue gets no click listener here; its taps reach the ExpandablePanel, which uses it
		// as the handle.
		tv_commissioner.setOnClickListener(this);
		tv_party.setOnClickListener(this);
		tv_commission.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		btn_opinion.setOnClickListener(this);
		final ExpandablePanel panel = (ExpandablePanel) findViewById(R.id.expandablePanel);
		panel.setOweHandle(btn_clue);
		panel.setOnExpandListener(new ExpandablePanel.OnExpandListener() {
			@Override
			@SuppressLint("NewApi")
			public void onCollapse(View handle, View content) {
				System.out.println("111111");
				translatBottom();
				// The panel's collapsed height is switched between 0 on expand and 100 after
				// collapse.
				panel.setCollapsedHeight(100);

				// 收起效果
			}

			@Override
			public void onExpand(View handle, View content) {
				// 展开效果
				panel.setCollapsedHeight(0);
				translatTop();
				// The opinion row, circle, clue label and clue background change at once on
				// expand; translatBottom's end listener restores all four.
				relation_opinion.setVisibility(View.INVISIBLE);
				relation_circle.setVisibility(View.INVISIBLE);
				tv_clue.setVisibility(View.INVISIBLE);
				linear_clue.setBackgroundColor(getResources().getColor(R.color.transparent));

			}
		});
	}

	private void initAnim() {
		// animShow slides in from one own height below to the resting place, and animHide slides
		// from rest down by one own height; both last 500 ms.
		animShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animShow.setDuration(500);
		animHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		animHide.setDuration(500);
		// animHideSet wraps animHide so that, when it ends, the activity transition is replaced
		// with the danru and danchu pair.
		animHideSet = new AnimationSet(true);
		animHideSet.addAnimation(animHide);
		animHideSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				overridePendingTransition(R.anim.danru, R.anim.danchu);
			}
		});
	}

	// 由下至上动画
	public void translatTop() {
		AnimationSet animationSet = new AnimationSet(true);
		// The vertical delta is 200 minus the clue row's current top in pixels: with a top of 500,
		// the row slides up 300 px over one second.
		TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, 0, 200 - relation_clue.getTop());
		mHiddenAction.setDuration(1000);
		animationSet.addAnimation(mHiddenAction);
		relation_clue.startAnimation(animationSet);
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// At the end, the same delta is written as the top margin, the left margin copies
				// relation_opinion's left edge, and the right margin is 18 dp. The animation is
				// then cleared, so the row is drawn from its layout params.
				RelativeLayout.LayoutParams aLayoutParams = (RelativeLayout.LayoutParams) relation_clue
						.getLayoutParams();
				aLayoutParams.setMargins(relation_opinion.getLeft(), 200 - relation_clue.getTop(),
						ScreenUtils.dip2px(ProvideSomethingActivity.this, 18), 0);
				relation_clue.setLayoutParams(aLayoutParams);
				relation_clue.clearAnimation();
			}
		});
	}

	// 由上至下动画
	public void translatBottom() {
		AnimationSet animationSet = new AnimationSet(true);
		// The vertical delta is the current top plus 170: with a top of 100, the row slides down
		// 270 px over one second.
		final TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, 0, relation_clue.getTop() + 170);
		mHiddenAction.setDuration(1000);
		animationSet.addAnimation(mHiddenAction);
		relation_clue.startAnimation(animationSet);
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				RelativeLayout.LayoutParams aLayoutParams = (RelativeLayout.LayoutParams) relation_clue
						.getLayoutParams();
				// The top margin becomes the current top minus 200, so a top of 100 gives -100;
				// the rest mirrors translatTop before the hidden views and the rounded white
				// background are restored.
				aLayoutParams.setMargins(relation_opinion.getLeft(), relation_clue.getTop() - 200,
						ScreenUtils.dip2px(ProvideSomethingActivity.this, 18), 0);
				relation_clue.setLayoutParams(aLayoutParams);
				relation_clue.clearAnimation();
				relation_opinion.setVisibility(View.VISIBLE);
				relation_circle.setVisibility(View.VISIBLE);
				tv_clue.setVisibility(View.VISIBLE);
				linear_clue.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_white_circle));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// On the opinion path, the type picker opens and this screen closes only after a
		// successful login check.
		case R.id.btn_opinion:
			if (AppUtil.isLogin(this)) {
				Intent intent = new Intent(this, SelectTypeActivity.class);
				startActivity(intent);
				this.finishActivity();
			} else {
				login();

			}
			break;
		case R.id.tv_commissioner:
			if (AppUtil.isLogin(this)) {
				// The commissioner choice goes to a different form screen than the other two and
				// passes only the type text, with no typeid.
				Intent intent_commissioner = new Intent(this, AddClueSmallTypeActivity2.class);
				intent_commissioner.putExtra("type", "委员");
				startActivity(intent_commissioner);
				this.finishActivity();
			} else {
				login();
			}
			break;
		case R.id.tv_party:
			if (AppUtil.isLogin(this)) {
				// The party and commission choices share AddClueTypeActivity2 and differ only by
				// type text and typeid, 2 and 3.
				Intent intent_party = new Intent(this, AddClueTypeActivity2.class);
				intent_party.putExtra("type", "党派团体");
				intent_party.putExtra("typeid", 2);
				startActivity(intent_party);
				this.finishActivity();
			} else {
				login();
			}
			break;
		case R.id.tv_commission:
			if (AppUtil.isLogin(this)) {
				Intent intent_commission = new Intent(this, AddClueTypeActivity2.class);
				intent_commission.putExtra("type", "专门委员会");
				intent_commission.putExtra("typeid", 3);
				startActivity(intent_commission);
				this.finishActivity();
			} else {
				login();
			}
			break;
		case R.id.btn_close:
			// Close is routed through the application object, not this.finishActivity as in the
			// other branches.
			this.application.finishActivity(this);
			break;

		default:
			break;
		}
	}

	private void login() {
		ZQDialogUtil.ShowDialog(this, "请先登录", getString(R.string.str_ok), getString(R.string.str_cancel),
				new IAlertDialogResult() {

					@Override
					public void ResultOK() {
						// OK opens the login screen for a result; cancel only dismisses the
						// dialog.
						IntentUtil.ShowActivityForResult(ProvideSomethingActivity.this, LoginWoShareActivity.class);
					}

					@Override
					public void ResultCancel() {

					}
				});
	}
}
