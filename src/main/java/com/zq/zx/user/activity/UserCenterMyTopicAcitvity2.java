/*
 * Shows the user's topics in two tabs, topics they started and topics they took part in, with one
 * fragment per tab registered under the tags "one" and "two". onCreate hands the tag list to
 * InitFragment, registers the activity with the application object, wires the back button and both
 * tab labels to onClick, and opens the first tab. Each later switch goes through turnTab, which
 * reloads the fragment if it already has a view and then recolors the labels. Back is handled by
 * the application object, which finishes this activity.
 */
package com.zq.zx.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zq.common.fragment.BaseFragmentActivity;
import com.zq.swatozx.R;
import com.zq.zx.config.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的话题：我发起的、我参与的
 */
public class UserCenterMyTopicAcitvity2 extends BaseFragmentActivity implements View.OnClickListener {
	private static final String LAUNCH = "one";// 我发起的
	private static final String PARTAKE = "two";// 我参与的

	/**
	 * Static, so the list is filled once when the class loads and every instance hands the same
	 * two tags to InitFragment.
	 */
	private static List<String> tabFragments = new ArrayList<String>();
	static {
		tabFragments.add(LAUNCH);
		tabFragments.add(PARTAKE);
	}

	private MyApplication application;
	private TextView tv_launch, tv_partake;
	/**
	 * Both fragments are created with the activity and reused on every switch, so a tab keeps one
	 * fragment instance and its loaded list.
	 */
	UserCenterMyLaunchFragment launchFragment = new UserCenterMyLaunchFragment();
	UserCenterMyPartakeFragment partakeFragment = new UserCenterMyPartakeFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_my_topic_layout);
		// Runs before the turnTab(1) at the end of onCreate, so the tags and the fragmentRoot
		// container are set up before the first TurnTabFragment call.
		InitFragment(tabFragments, R.id.fragmentRoot, true, null);
		application = (MyApplication) getApplication();
		application.addActivity(this);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		((TextView) findViewById(com.zq.common.R.id.layout_tv_title)).setText("我的话题");
		tv_launch = (TextView) findViewById(R.id.tv_launch);
		tv_partake = (TextView) findViewById(R.id.tv_partake);
		tv_launch.setOnClickListener(this);
		tv_partake.setOnClickListener(this);
		turnTab(1);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			onBackPressed();
		} else if (id == R.id.tv_launch) {
			turnTab(1);
		} else if (id == R.id.tv_partake) {
			turnTab(2);
		}
	}

	/**
	 * 切换标签；已显示过的列表重新加载，首次显示时由fragment自行加载
	 */
	private void turnTab(int pos) {
		if (pos == 1) {
			// getView() stays null until the fragment has built its view, so this null check is
			// what separates a first showing from a repeat one.
			if (launchFragment.getView() != null)
				launchFragment.refresh();
			TurnTabFragment(LAUNCH, launchFragment);
		} else {
			if (partakeFragment.getView() != null)
				partakeFragment.refresh();
			TurnTabFragment(PARTAKE, partakeFragment);
		}
		// For pos 1 or 2 exactly one label turns orange and the other is set gray.
		tv_launch.setTextColor(getResources().getColor(pos == 1 ? R.color.orange_F58C0F : R.color.rule_gray_606060));
		tv_partake.setTextColor(getResources().getColor(pos == 2 ? R.color.orange_F58C0F : R.color.rule_gray_606060));
	}

	/**
	 * 回到首页并显示话题列表
	 */
	public void trunTopicFragment() {
		// The main activity switches to the topic list before the other activities are closed.
		application.getMainActivity().turnTopicFormUserCenter(3);
		application.finishOtherActivity();
	}

	@Override
	public void onBackPressed() {
		// Both the back button and the system back key end up here, so the activity is closed
		// through the application's finishActivity instead of the default back handling.
		application.finishActivity(this);
	}
}
