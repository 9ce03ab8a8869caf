/*
 * Takes the RegisterTask reply on the UI thread. Only resultCode 0 counts as success, and only
 * this code closes the progress dialog.
 */
package com.galrotor.bakapp.acc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.galrotor.bakapp.ui.MessageToast;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.RegisterTask;

/**
 * 注册结果（4112）：成功时保存账号密码并把提示交回主界面，失败时提示原因
 */
class RegisterHandler extends Handler {
	final UserRegisterApp app;

	RegisterHandler(UserRegisterApp userRegisterApp) {
		app = userRegisterApp;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4112: {
			if (app.progressDialog != null) {
				app.progressDialog.dismiss();
			}
			RegisterTask task = (RegisterTask) msg.obj;
			if (task.resultCode == 0) {
				AccountInfo.setAccount(task.account);
				AccountInfo.setPassword(task.password);
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
				// The values are read back from AccountInfo, so the acc and pwd preferences hold
				// exactly what was just set there.
				editor.putString("acc", AccountInfo.getAccount());
				editor.putString("pwd", AccountInfo.getPassword());
				editor.commit();
				Intent data = new Intent();
				data.putExtra("ReginfoToShowDialog", task.message);
				data.putExtra("ReginfoTodropdown", task.dropdown);
				// The result Intent carries the server's message and the dropdown value for the
				// caller to read in onActivityResult.
				app.setResult(Activity.RESULT_OK, data);
				app.finish();
			} else {
				// A null server message falls back to a fixed text, so the toast text is never
				// null.
				new MessageToast(app, task.message == null ? "注册失败，请稍后再试。" : task.message);
			}
			break;
		}
		default:
			break;
		}
	}
}
