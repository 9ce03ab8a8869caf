/*
 * Closes the push detail screen when the back button is tapped.
 */
package com.galrotor.bakapp.view;

import android.view.View;

/**
 * 推送详情的返回：关闭
 */
class TitleBackClickListener implements View.OnClickListener {
	final MaxPushDialog dialog;

	TitleBackClickListener(MaxPushDialog maxPushDialog) {
		dialog = maxPushDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.finish();
	}
}
