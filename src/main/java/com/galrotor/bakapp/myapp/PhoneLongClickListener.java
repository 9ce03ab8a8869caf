/*
 * A long press rebuilds the number picker dialog through createPhoneDialog each time, stores it in
 * app.phoneDialog and shows it. Returning true consumes the press, so no click follows it.
 */
package com.galrotor.bakapp.myapp;

import android.view.View;

/**
 * 长按号码栏：与点击一样打开选择号码对话框
 */
class PhoneLongClickListener implements View.OnLongClickListener {
	final SpringTransportApp app;

	PhoneLongClickListener(SpringTransportApp app) {
		this.app = app;
	}

	@Override
	public boolean onLongClick(View v) {
		app.phoneDialog = SpringTransportApp.createPhoneDialog(app);
		app.phoneDialog.show();
		return true;
	}
}
