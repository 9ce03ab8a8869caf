/*
 * Click handler that starts HBMessageApp from the save-SMS page without finishing the page.
 */
package com.galrotor.bakapp.sys;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.call.HBMessageApp;

/**
 * 替你省短信页的按钮：打开省钱短信
 */
class SaveSmsClickListener implements View.OnClickListener {
	final HBSaveSmsActivity activity;

	SaveSmsClickListener(HBSaveSmsActivity hBSaveSmsActivity) {
		activity = hBSaveSmsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, HBMessageApp.class));
	}
}
