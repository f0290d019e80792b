/*
 * A LinearLayout in which a separate handle view switches the last child between a fixed collapsed
 * height and its natural height. The content is found and shrunk once inflation ends. Each handle
 * tap rewrites the content's layout height, notifies the listener, flips mExpanded and requests a
 * new layout. setOnExpandListener must be called before the first tap. setCollapsedHeight must be
 * called before inflation finishes to change the starting height.
 */
package com.zq.zx.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 可展开面板: the handle set by setOweHandle opens and closes the content, which is the panel's
 * last child. Closed, the content is collapsedHeight high (0 at first).
 */
public class ExpandablePanel extends LinearLayout {

	private View mHandle;
	private View mContent;
	/**
	 * Starts false to match the collapsed height that onFinishInflate applies.
	 */
	private boolean mExpanded = false;
	private int mCollapsedHeight = 0;
	private OnExpandListener mListener;

	public ExpandablePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The panel must have at least one child in its layout, because the last child is taken as
		// the content.
		mContent = getChildAt(getChildCount() - 1);
		// Writes straight into the existing layout params. This runs before the first layout pass,
		// so the new height takes effect without a separate request.
		mContent.getLayoutParams().height = mCollapsedHeight;
	}

	/**
	 * 设置展开/收起的按钮
	 */
	public void setOweHandle(View handle) {
		mHandle = handle;
		mHandle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mExpanded) {
					mContent.getLayoutParams().height = mCollapsedHeight;
					mListener.onCollapse(mHandle, mContent);
				} else {
					// WRAP_CONTENT lets the content take its own measured height when opened.
					mContent.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
					mListener.onExpand(mHandle, mContent);
				}
				mExpanded = !mExpanded;
				// Changing the params alone does not re-measure the view; requestLayout makes the
				// new height show.
				mContent.requestLayout();
			}
		});
	}

	public void setOnExpandListener(OnExpandListener listener) {
		mListener = listener;
	}

	/**
	 * Read only at inflation and when collapsing, so a change made while expanded shows at the
	 * next collapse.
	 */
	public void setCollapsedHeight(int collapsedHeight) {
		mCollapsedHeight = collapsedHeight;
	}

	public interface OnExpandListener {
		void onExpand(View handle, View content);

		void onCollapse(View handle, View content);
	}
}
