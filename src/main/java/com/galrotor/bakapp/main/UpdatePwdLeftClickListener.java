/*
 * Cancel button of the change-password prompt: it dismisses app.updatePwdDialog, which must
 * already be built, and opens nothing.
 */
package com.galrotor.bakapp.main;

import android.view.View;

/**
 * 修改密码提示框：取消
 */
class UpdatePwdLeftClickListener implements View.OnClickListener {
	final HBSettingsApp app;

	UpdatePwdLeftClickListener(HBSettingsApp hBSettingsApp) {
		app = hBSettingsApp;
	}

	@Override
	public void onClick(View v) {
		app.updatePwdDialog.dismiss();
	}
}
