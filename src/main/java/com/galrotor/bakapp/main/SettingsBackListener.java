/*
 * Back button of the settings screen: a tap finishes the SQWSettings activity.
 */
package com.galrotor.bakapp.main;

import android.view.View;

/**
 * 设置界面的返回
 */
class SettingsBackListener implements View.OnClickListener {
	final SQWSettings app;

	SettingsBackListener(SQWSettings sqwSettings) {
		app = sqwSettings;
	}

	@Override
	public void onClick(View v) {
		app.finish();
	}
}
