/*
 * Routes taps on settings rows by the row's String tag. Four labels set the target activity on one
 * shared Intent, which is started at the end. The password-recovery label starts a background
 * request instead, and any other tag does nothing.
 */
package com.galrotor.bakapp.main;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.acc.HBAccUpdatePwdApp;
import com.galrotor.bakapp.acc.HBQueryBalance;
import com.galrotor.bakapp.acc.UserLoginApp;
import com.galrotor.bakapp.myapp.Profile;
import com.galrotor.bakapp.util.DialogUtil;

import sqw.max.net.PhoneRequestTask;

/**
 * 设置界面各行的点击：按行的标签文字打开对应界面，或发出找回密码的请求
 */
class ItemClickListener implements View.OnClickListener {
	final SQWSettings app;

	ItemClickListener(SQWSettings sqwSettings) {
		app = sqwSettings;
	}

	@Override
	public void onClick(View v) {
		// The tag must be a String or the cast fails. A null tag matches no label and reaches the
		// final return.
		String label = (String) v.getTag();
		Intent intent = new Intent();
		if ("查询余额".equals(label)) {
			intent.setClass(app, HBQueryBalance.class);
		} else if ("修改密码".equals(label)) {
			intent.setClass(app, HBAccUpdatePwdApp.class);
		} else if ("找回密码".equals(label)) {
			// 先问服务器新密码将发往哪里，SettingsHandler 请用户确认后再重置
			app.pwdDialog = DialogUtil.createLoadingDialog(app, false, "正在处理,请稍候...", true, true);
			// The loading dialog is kept in pwdDialog so that the handler receiving the ASK reply
			// can dismiss it. The early return skips startActivity, because the Intent has no
			// class.
			new Thread(new PhoneRequestTask(app.handler, PhoneRequestTask.ASK)).start();
			return;
		} else if ("切换账号".equals(label)) {
			// 登录界面据此进入切换账号模式
			SQWSettings.switchingAccount = true;
			intent.setClass(app, UserLoginApp.class);
		} else if ("编辑资料".equals(label)) {
			intent.setClass(app, Profile.class);
		} else {
			return;
		}
		app.startActivity(intent);
	}
}
