// Stand-in for the maker's com.zq.controls.pullrefreshview.PullToRefreshScrollView (outside library, not in the repository).
package com.zq.controls.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 下拉刷新的 ScrollView：ScrollView 开始是空的，由调用者放入内容；滚动到底时加载更多
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				onScrolled(getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight());
			}
		};
	}
}
