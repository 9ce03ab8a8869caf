/*
 * Hang-up click: stops the ringback tone, then finishes the HBCallBackView screen.
 */
package com.galrotor.bakapp.call;

import android.view.View;

/**
 * 挂断：停彩铃，关闭呼叫界面
 */
class BottomButtonClickListener implements View.OnClickListener {
	final HBCallBackView view;

	BottomButtonClickListener(HBCallBackView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		HBCallBackView.stopRingtone(view);
		view.finish();
	}
}
