// Stand-in for the maker's com.zq.controls.viewflow.CircleFlowIndicator (outside library, not in the repository).
package com.zq.controls.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow 的圆点指示器：每项一个圆点，当前项用选中颜色
 */
public class CircleFlowIndicator extends View {

	private int separation;
	private int radius;
	private int current;
	private ViewFlow viewFlow;
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		separation = (int) (6 * density);
		radius = (int) (3 * density);
		activePaint.setColor(Color.WHITE);
		inactivePaint.setColor(Color.GRAY);
	}

	/** 圆点间距与半径（像素） */
	public void SetSeparationAndRadius(int separation, int radius) {
		this.separation = separation;
		this.radius = radius;
		requestLayout();
		invalidate();
	}

	/** 选中与未选中圆点的颜色；两种类型都画实心圆点 */
	public void initColors(int activeColor, int inactiveColor, int activeType, int inactiveType) {
		activePaint.setColor(activeColor);
		inactivePaint.setColor(inactiveColor);
		invalidate();
	}

	void setViewFlow(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
		requestLayout();
		invalidate();
	}

	void onSwitched(int position) {
		current = position;
		requestLayout();
		invalidate();
	}

	private int count() {
		return viewFlow == null || viewFlow.getAdapter() == null ? 0 : viewFlow.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = count();
		int width = getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * separation;
		int height = getPaddingTop() + getPaddingBottom() + 2 * radius;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		float total = count * 2 * radius + Math.max(0, count - 1) * separation;
		float x = (getWidth() - total) / 2f + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x, y, radius, i == current ? activePaint : inactivePaint);
			x += 2 * radius + separation;
		}
	}
}
