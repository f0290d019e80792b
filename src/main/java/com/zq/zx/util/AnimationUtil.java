/*
 * Builds two half-second slide animations measured in multiples of the view's own height. One
 * moves a view straight down out of place, and the other brings it up from one height below into
 * place.
 */
package com.zq.zx.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * @description: 入出类
 */
public class AnimationUtil {
	private static final String TAG = AnimationUtil.class.getSimpleName();

	/**
	 * 控件向下位移离开屏幕
	 */
	public static TranslateAnimation moveToViewBottom() {
		// X stays at 0 while Y goes from 0 to 1.0 of the view's own height, so a 200 px tall view
		// ends 200 px lower.
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		mHiddenAction.setDuration(500);
		return mHiddenAction;
	}

	/**
	 * 控件由底部位移移进屏幕
	 */
	public static TranslateAnimation moveToViewLocation() {
		// This is the reverse of moveToViewBottom: the view starts one own-height below and ends
		// at its laid-out position.
		TranslateAnimation mShowAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(500);
		return mShowAction;
	}

}
