/*
 * Confirm button of the change-password prompt. It dismisses app.updatePwdDialog first, then
 * starts the password change activity with app.activity as the Intent's context.
 */
package com.galrotor.bakapp.main;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.acc.HBAccUpdatePwdApp;

/**
 * 修改密码提示框：去修改密码
 */
class UpdatePwdRightClickListener implements View.OnClickListener {
	final HBSettingsApp app;

	UpdatePwdRightClickListener(HBSettingsApp hBSettingsApp) {
		app = hBSettingsApp;
	}

	@Override
	public void onClick(View v) {
		app.updatePwdDialog.dismiss();
		app.startActivity(new Intent(app.activity, HBAccUpdatePwdApp.class));
	}
}
