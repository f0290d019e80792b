// Stand-in for the maker's com.zq.controls.viewflow.ViewFlow (outside library, not in the repository).
package com.zq.controls.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 横向轮播：一次显示适配器的一个视图，左右滑动切换，可按时间间隔自动播放（到最后一张后回到第一张）
 */
public class ViewFlow extends AdapterView<Adapter> {

	private Adapter mAdapter;
	private int mCurrent;
	private CircleFlowIndicator mIndicator;
	private TextView mTitleView;
	private String[] mTitles;
	private long mTimeSpan = 3000;
	private boolean mAutoFlow;
	private boolean mDragging;
	private float mDownX;
	private float mLastX;
	private final Scroller mScroller;
	private final int mTouchSlop;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			resetViews();
		}

		@Override
		public void onInvalidated() {
			resetViews();
		}
	};

	private final Runnable mAutoFlowRunnable = new Runnable() {
		@Override
		public void run() {
			int count = mAdapter == null ? 0 : mAdapter.getCount();
			if (count > 1)
				snapTo((mCurrent + 1) % count);
			mHandler.postDelayed(this, mTimeSpan);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		if (mAdapter != null)
			mAdapter.registerDataSetObserver(mObserver);
		resetViews();
	}

	/** 每个数据项一个子视图，全部保留 */
	private void resetViews() {
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View child = mAdapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null)
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			addViewInLayout(child, -1, lp, true);
		}
		if (mCurrent >= count)
			mCurrent = 0;
		requestLayout();
		onSwitched();
	}

	/** 两侧保留的视图数；这里所有视图都保留 */
	public void setmSideBuffer(int sideBuffer) {
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		mIndicator = indicator;
		indicator.setViewFlow(this);
		onSwitched();
	}

	/** 标题随当前项显示在 titleView 上 */
	public void setTitleData(TextView titleView, String[] titles) {
		mTitleView = titleView;
		mTitles = titles;
		onSwitched();
	}

	/** 自动播放的间隔（毫秒） */
	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		mAutoFlow = true;
		mHandler.removeCallbacks(mAutoFlowRunnable);
		mHandler.postDelayed(mAutoFlowRunnable, mTimeSpan);
	}

	@Override
	public View getSelectedView() {
		return getChildAt(mCurrent);
	}

	@Override
	public void setSelection(int position) {
		mCurrent = position;
		mScroller.forceFinished(true);
		scrollTo(position * getWidth(), 0);
		onSwitched();
	}

	private void onSwitched() {
		if (mIndicator != null)
			mIndicator.onSwitched(mCurrent);
		if (mTitleView != null && mTitles != null && mCurrent < mTitles.length)
			mTitleView.setText(mTitles[mCurrent]);
	}

	private void snapTo(int position) {
		int dx = position * getWidth() - getScrollX();
		mScroller.startScroll(getScrollX(), 0, dx, 0, 400);
		invalidate();
		if (position != mCurrent) {
			mCurrent = position;
			onSwitched();
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int maxHeight = 0;
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).measure(childWidthSpec, heightMeasureSpec);
				maxHeight = Math.max(maxHeight, getChildAt(i).getMeasuredHeight());
			}
			height = resolveSize(maxHeight, heightMeasureSpec);
		}
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).layout(i * width, 0, (i + 1) * width, bottom - top);
		if (!mDragging && mScroller.isFinished())
			scrollTo(mCurrent * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDragging = false;
			mHandler.removeCallbacks(mAutoFlowRunnable);
			break;
		case MotionEvent.ACTION_MOVE:
			startDragIfMoved(ev.getX());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			resumeAutoFlow();
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = x;
			mHandler.removeCallbacks(mAutoFlowRunnable);
			break;
		case MotionEvent.ACTION_MOVE:
			startDragIfMoved(x);
			if (mDragging) {
				int max = Math.max(0, (getChildCount() - 1) * getWidth());
				int scrollX = Math.max(0, Math.min(max, getScrollX() + (int) (mLastX - x)));
				scrollTo(scrollX, 0);
			}
			mLastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				// 滑过四分之一宽度切到相邻一张，否则回到当前一张
				int target = mCurrent;
				float moved = x - mDownX;
				if (moved < -getWidth() / 4f && mCurrent < getChildCount() - 1)
					target++;
				else if (moved > getWidth() / 4f && mCurrent > 0)
					target--;
				snapTo(target);
			}
			mDragging = false;
			resumeAutoFlow();
			break;
		}
		return true;
	}

	private void startDragIfMoved(float x) {
		if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
			mDragging = true;
			mLastX = x;
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void resumeAutoFlow() {
		if (mAutoFlow) {
			mHandler.removeCallbacks(mAutoFlowRunnable);
			mHandler.postDelayed(mAutoFlowRunnable, mTimeSpan);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		resumeAutoFlow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeCallbacks(mAutoFlowRunnable);
	}
}
