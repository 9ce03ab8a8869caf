/*
 * Makes the title bar's back button behave like the hardware back key by passing a synthetic
 * KEYCODE_BACK down event to VIPServices.onKeyDown.
 */
package com.galrotor.bakapp.acc;

import android.view.KeyEvent;
import android.view.View;

/**
 * VIP专享标题栏的返回：与返回键相同（从主界面来而主界面已不在时先回主界面）
 */
class VipBackListener implements View.OnClickListener {
	final VIPServices activity;

	VipBackListener(VIPServices services) {
		activity = services;
	}

	@Override
	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
