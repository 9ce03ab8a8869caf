/*
 * Every click closes UserSignatureName. Only the right title button first saves the trimmed text
 * under SIGN_NAME_KEY through HBSettingsApp.saveSetting, so empty input saves an empty signature.
 */
package com.galrotor.bakapp.acc;

import android.view.View;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.HBSettingsApp;

/**
 * 设置签名：返回，或保存输入的签名后返回
 */
class SignatureClickListener implements View.OnClickListener {
	final UserSignatureName activity;

	SignatureClickListener(UserSignatureName userSignatureName) {
		activity = userSignatureName;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_right_txt) {
			HBSettingsApp.saveSetting(activity, UserSignatureName.SIGN_NAME_KEY,
					activity.signEdit.getText().toString().trim());
		}
		activity.finish();
	}
}
