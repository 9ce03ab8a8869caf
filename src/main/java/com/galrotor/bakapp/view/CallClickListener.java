/*
 * Opens the callback-call screen for the phone number held by the push detail screen.
 */
package com.galrotor.bakapp.view;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.call.HBCallBackView;

/**
 * 推送详情的拨打按钮：用回拨呼叫消息中的电话
 */
class CallClickListener implements View.OnClickListener {
	/**
	 * The push detail screen, used both as the Context for the Intent and for its current
	 * phoneNumber.
	 */
	final MaxPushDialog dialog;

	CallClickListener(MaxPushDialog maxPushDialog) {
		dialog = maxPushDialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog, HBCallBackView.class);
		// Read at click time, so whatever number the screen holds then is passed under the "PHONE"
		// extra.
		intent.putExtra("PHONE", dialog.phoneNumber);
		dialog.startActivity(intent);
	}
}
