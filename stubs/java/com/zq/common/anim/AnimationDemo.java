// Stand-in for com.zq.common.anim.AnimationDemo of the maker's missing common library.
package com.zq.common.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationDemo {

	// 淡出
	public static Animation hidentAlphaAnimation() {
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(500);
		return animation;
	}
}
