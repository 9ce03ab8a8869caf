/*
 * Turns horizontal flings on the newest-discount images into page changes. A leftward drag of more
 * than 80 pixels shows the next image, and a rightward one shows the previous image.
 */
package com.galrotor.bakapp.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 最新优惠：向左滑看下一张，向右滑看上一张
 */
class FlipGestureListener extends GestureDetector.SimpleOnGestureListener {
	/** 算作滑动的最小水平距离（像素） */
	private static final int MIN_DISTANCE = 80;

	final NewestDiscountApp app;

	FlipGestureListener(NewestDiscountApp newestDiscountApp) {
		app = newestDiscountApp;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Without the start event there is no start point to measure from, so the fling is not
		// consumed.
		if (e1 == null) {
			return false;
		}
		// Example: a start x of 300 and an end x of 150 give dx -150, which is below -80, so the
		// next image is shown. A 50-pixel drag either way changes nothing but is still consumed.
		float dx = e2.getX() - e1.getX();
		if (dx < -MIN_DISTANCE) {
			NewestDiscountApp.showNextImage(app);
		} else if (dx > MIN_DISTANCE) {
			NewestDiscountApp.showPreviousImage(app);
		}
		return true;
	}
}
