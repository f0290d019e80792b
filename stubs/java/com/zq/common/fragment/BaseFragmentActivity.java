// Stand-in for com.zq.common.fragment.BaseFragmentActivity of the maker's missing common library: tab fragments in one container.
package com.zq.common.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {

	private List<String> tabTags;
	private int containerId;

	// 后两个参数未用
	protected void InitFragment(List<String> tabTags, int containerId, boolean flag, Object obj) {
		this.tabTags = tabTags;
		this.containerId = containerId;
	}

	// 只显示tag对应的fragment；该tag已添加过时沿用已有的fragment。主界面在后台时（提交建议、线索后）也会切换，故允许状态丢失
	public void TurnTabFragment(String tag, Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (String t : tabTags) {
			Fragment f = fm.findFragmentByTag(t);
			if (f != null && !t.equals(tag))
				ft.hide(f);
		}
		Fragment current = fm.findFragmentByTag(tag);
		if (current == null)
			ft.add(containerId, fragment, tag);
		else
			ft.show(current);
		ft.commitAllowingStateLoss();
		fm.executePendingTransactions();
	}
}
