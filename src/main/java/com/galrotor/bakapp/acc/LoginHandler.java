/*
 * Handles UserLoginApp's background replies on the UI thread. Every message first closes the
 * progress dialog, and then the what code picks the branch. A LoginTask with resultCode 0 counts
 * as success; any other code shows its message in a dialog.
 */
package com.galrotor.bakapp.acc;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.galrotor.bakapp.util.MessageDialog;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.LoginTask;
import sqw.max.net.PhoneRequestTask;

/**
 * 登录结果（4144）、找回密码的回答（4512）和无网络提示的“确定”（110，去网络设置）
 */
class LoginHandler extends Handler {
	final UserLoginApp app;

	LoginHandler(UserLoginApp userLoginApp) {
		app = userLoginApp;
	}

	@Override
	public void handleMessage(Message msg) {
		if (app.progressDialog != null) {
			app.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 4144: {
			LoginTask task = (LoginTask) msg.obj;
			if (task.resultCode == 0) {
				// The password saved is the one the activity kept while the request ran, so
				// pendingPassword must be set before LoginTask starts. It is saved before
				// handleLoginResult processes the task.
				AccountInfo.setPassword(app.pendingPassword);
				UserLoginApp.handleLoginResult(task);
				// 省钱页据此按新账号刷新
				app.sendBroadcast(new Intent("login_success_action"));
				// RESULT_OK lets a caller that started this screen for a result, such as the
				// register screen, see that login succeeded.
				app.setResult(Activity.RESULT_OK);
				app.finish();
			} else {
				new MessageDialog(app, task.message);
			}
			break;
		}
		case 4512:
			new MessageDialog(app, ((PhoneRequestTask) msg.obj).getMessage());
			break;
		case 110:
			app.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			break;
		default:
			break;
		}
	}
}
