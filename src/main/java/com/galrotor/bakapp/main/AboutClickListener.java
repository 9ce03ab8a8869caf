/*
 * Opens HBAboutActivity, building the intent from app.activity and starting it through app.
 */
package com.galrotor.bakapp.main;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.tools.HBAboutActivity;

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
		app.startActivity(new Intent(app.activity, HBAboutActivity.class));
	}
}
