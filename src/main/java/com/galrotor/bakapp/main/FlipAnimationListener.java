/*
 * Animation callback for the newest-discount image flipper. Only the end of an animation matters:
 * it then refreshes the indicator dots through NewestDiscountApp.updateDots, so the dots match the
 * image now shown.
 */
package com.galrotor.bakapp.main;

import android.view.animation.Animation;

/**
 * 最新优惠：图片切入的动画结束后更新指示图标
 */
class FlipAnimationListener implements Animation.AnimationListener {
	final NewestDiscountApp app;

	FlipAnimationListener(NewestDiscountApp newestDiscountApp) {
		app = newestDiscountApp;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		NewestDiscountApp.updateDots(app);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
