/*
 * Dispatches on the clicked view's id and forwards to BindPhoneNumber's own methods. The
 * forgot-password link starts UserLoginApp without closing this screen. Ids not listed do nothing.
 */
package com.galrotor.bakapp.acc;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.R;

/**
 * 绑定手机界面的点击：返回；获得验证码；绑定；忘记密码（去登录界面找回密码）
 */
class BindPhoneClickListener implements View.OnClickListener {
	final BindPhoneNumber activity;

	BindPhoneClickListener(BindPhoneNumber activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		// The get-captcha button goes through bindNewPhone, so the code request itself starts
		// there.
		case R.id.btn_getcapa:
			activity.bindNewPhone();
			break;
		case R.id.btn_bindfinish:
			activity.submitCaptcha();
			break;
		case R.id.forgot_pwd:
			activity.startActivity(new Intent(activity, UserLoginApp.class));
			break;
		default:
			break;
		}
	}
}
