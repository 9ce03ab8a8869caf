/*
 * Close button of the push popup: dismisses the dialog it was built with and does nothing else. It
 * opens no screen.
 */
package com.galrotor.bakapp.main;

import android.app.Dialog;
import android.view.View;

/**
 * 推送弹窗的关闭按钮
 */
class PushCloseListener implements View.OnClickListener {
	final BackstageService service;
	final Dialog dialog;

	PushCloseListener(BackstageService backstageService, Dialog dialog) {
		service = backstageService;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
