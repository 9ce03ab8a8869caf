/*
 * Dims a tab while it is pressed and restores it when the touch ends, without consuming the event.
 */
package com.galrotor.bakapp.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 标签按下时变淡，抬起或取消时复原；不消费事件，点击照常（底部标签和筛选栏标签共用）
 */
class TabTouchListener implements View.OnTouchListener {
	/**
	 * The owner view is not kept.
	 */
	TabTouchListener(View owner) {
	}

	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		// Down and move events give alpha 0.6; only up or cancel give back full opacity.
		v.setAlpha(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 1f : 0.6f);
		// Returning false lets the view go on to handle the touch, so its click listener still
		// fires.
		return false;
	}
}
