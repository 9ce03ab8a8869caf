/*
 * Click handler for the floating stop button; it only ends the service's redial loop.
 */
package com.galrotor.bakapp.myapp;

import android.view.View;

/**
 * 浮动的“停止拨号”按钮：停止自动重拨
 */
class StopCallClickListener implements View.OnClickListener {
	final LoopCallService service;

	StopCallClickListener(LoopCallService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		service.stopLoop();
	}
}
