package com.galrotor.bakapp.main;

import android.content.Intent;
import android.view.View;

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
		SettingsClickListener.open(app, new Intent(), "com.galrotor.bakapp.acc.HBAccUpdatePwdApp");
	}
}
