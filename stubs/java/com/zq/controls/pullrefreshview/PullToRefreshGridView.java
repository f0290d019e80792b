// Stand-in for the maker's com.zq.controls.pullrefreshview.PullToRefreshGridView (outside library, not in the repository).
package com.zq.controls.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * 下拉刷新的 GridView：自己创建 GridView，滚动到最后一项时加载更多
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				onScrolled(totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount);
			}
		});
		return gridView;
	}
}
