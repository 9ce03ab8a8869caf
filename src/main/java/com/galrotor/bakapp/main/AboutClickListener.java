package com.galrotor.bakapp.main;

import android.content.Intent;
import android.view.View;

/**
 * 个人中心：关于
 */
class AboutClickListener implements View.OnClickListener {
	final HBSettingsApp app;

	AboutClickListener(HBSettingsApp hBSettingsApp) {
		app = hBSettingsApp;
	}

	@Override
	public void onClick(View v) {
		SettingsClickListener.open(app, new Intent(), "com.galrotor.bakapp.tools.HBAboutActivity");
	}
}
