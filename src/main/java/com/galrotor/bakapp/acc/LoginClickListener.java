/*
 * Forwards login-screen clicks by view id to UserLoginApp. The right title button runs the static
 * attemptLogin and the forgot-password link runs the static submitPhone, each given the activity.
 * Other ids are ignored.
 */
package com.galrotor.bakapp.acc;

import android.view.View;

import com.galrotor.bakapp.R;

/**
 * 登录界面的点击：返回、登录（切换账号时为保存）、忘记密码
 */
class LoginClickListener implements View.OnClickListener {
	final UserLoginApp app;

	LoginClickListener(UserLoginApp userLoginApp) {
		app = userLoginApp;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			app.finish();
			break;
		case R.id.btn_right_txt:
			UserLoginApp.attemptLogin(app);
			break;
		case R.id.forgot_pwd_link:
			UserLoginApp.submitPhone(app);
			break;
		default:
			break;
		}
	}
}
