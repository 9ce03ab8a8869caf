/*
 * Confirm button of the phone dialog shown after login. A number that fails PhoneValidator only
 * shows a toast and leaves the screen open. A valid number is stored in AccountInfo, and
 * UserLoginApp ends with RESULT_OK.
 */
package com.galrotor.bakapp.acc;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.galrotor.bakapp.ui.MessageToast;
import com.galrotor.bakapp.util.PhoneValidator;

import sqw.max.data.account.AccountInfo;

/**
 * 登录后绑定手机号框的“确定”：记下手机号，结束登录
 */
class LoginBindPhoneListener implements View.OnClickListener {
	final UserLoginApp app;
	final EditText phoneEdit;

	LoginBindPhoneListener(UserLoginApp userLoginApp, EditText phoneEdit) {
		app = userLoginApp;
		this.phoneEdit = phoneEdit;
	}

	@Override
	public void onClick(View v) {
		// Trimming first means stray spaces around the number do not cause a rejection.
		String phone = phoneEdit.getText().toString().trim();
		if (!PhoneValidator.isValidPhone(phone)) {
			new MessageToast(app, "手机号码格式不正确,请输入您的手机号码");
			return;
		}
		AccountInfo.setPhone(phone);
		app.setResult(Activity.RESULT_OK);
		app.finish();
	}
}
