/*
 * Back-button listener that finishes whatever Activity it was given without setting a result, so a
 * caller waiting for a result receives RESULT_CANCELED.
 */
package com.galrotor.bakapp.dianpin;

import android.app.Activity;
import android.view.View;

/**
 * 返回：关掉这一页（城市选择页和优惠券页共用）
 */
class CityBackClickListener implements View.OnClickListener {
	final Activity activity;

	CityBackClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
