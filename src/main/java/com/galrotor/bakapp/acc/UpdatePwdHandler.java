/*
 * Completes the password change on the UI thread once UpdatePwdTask replies.
 */
package com.galrotor.bakapp.acc;

import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.galrotor.bakapp.ui.MessageToast;
import com.galrotor.bakapp.util.MessageDialog;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.UpdatePwdTask;

/**
 * 修改密码的结果（4576）：成功时保存新密码并关闭界面，失败时显示服务器的说明
 */
class UpdatePwdHandler extends Handler {
	final HBAccUpdatePwdApp app;

	UpdatePwdHandler(HBAccUpdatePwdApp hBAccUpdatePwdApp) {
		app = hBAccUpdatePwdApp;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other codes return at once and leave the loading dialog open.
		if (msg.what != 4576) return;
		if (app.loadingHelper != null) {
			app.loadingHelper.dismiss();
		}
		UpdatePwdTask task = (UpdatePwdTask) msg.obj;
		if (task.resultCode == 0) {
			AccountInfo.setPassword(task.newPassword);
			// The new password goes to both AccountInfo and the pwd preference, the same key
			// RegisterHandler writes, which keeps the two in step.
			PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pwd", task.newPassword).commit();
			new MessageToast(app, task.message);
			app.finish();
		} else {
			new MessageDialog(app, task.message);
		}
	}
}
