/*
 * Any click on the view this listener is attached to finishes HBAccUpdatePwdApp.
 */
package com.galrotor.bakapp.acc;

import android.view.View;

/**
 * 修改密码界面的返回
 */
class UpdatePwdBackListener implements View.OnClickListener {
	final HBAccUpdatePwdApp app;

	UpdatePwdBackListener(HBAccUpdatePwdApp hBAccUpdatePwdApp) {
		app = hBAccUpdatePwdApp;
	}

	@Override
	public void onClick(View v) {
		app.finish();
	}
}
