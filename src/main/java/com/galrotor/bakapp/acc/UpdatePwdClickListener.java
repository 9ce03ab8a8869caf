/*
 * Validates the change-password form. It then starts UpdatePwdTask on a new thread with the stored
 * account, the typed old password and the new password, and the reply goes to the activity's
 * handler.
 */
package com.galrotor.bakapp.acc;

import android.view.View;
import android.widget.EditText;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.ui.MessageToast;
import com.galrotor.bakapp.util.DialogUtil;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.UpdatePwdTask;

/**
 * 修改密码的“确定”：两次新密码一致时把原密码和新密码交给服务器
 */
class UpdatePwdClickListener implements View.OnClickListener {
	final HBAccUpdatePwdApp app;

	UpdatePwdClickListener(HBAccUpdatePwdApp hBAccUpdatePwdApp) {
		app = hBAccUpdatePwdApp;
	}

	@Override
	public void onClick(View v) {
		String oldPwd = ((EditText) app.findViewById(R.id.old_pwd)).getText().toString();
		String newPwd = app.newPwdInput.getText().toString();
		String renewPwd = app.renewPwdInput.getText().toString();
		// Checks run in order and only the first failure is shown. For example, "abc" and "abd"
		// pass the empty and length checks and fail the match. Nothing is trimmed, and the old
		// password goes to the server as typed.
		if ("".equals(newPwd) || "".equals(renewPwd)) {
			new MessageToast(app, "新密码为空，请重新输入");
		} else if (newPwd.length() > 30) {
			new MessageToast(app, "密码不能超过30位");
		} else if (!newPwd.equals(renewPwd)) {
			new MessageToast(app, "两次输入的新密码不一致，请重新输入");
		} else {
			// The dialog is stored on the activity so UpdatePwdHandler can close it.
			app.loadingHelper = DialogUtil.createLoadingDialog(app, false, "正在处理,请稍候...", true, true);
			new Thread(new UpdatePwdTask(app.handler, AccountInfo.getAccount(), oldPwd, newPwd)).start();
		}
	}
}
