/*
 * Button handler for the push popup shown by the background service. It always dismisses the
 * dialog first, then reads the latest stored push message and opens the screen its action type
 * names. A missing message or any other action type just closes the popup. batchId appears only in
 * the debug log line.
 */
package com.galrotor.bakapp.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.AppLog;
import com.galrotor.bakapp.acc.VIPServices;
import com.galrotor.bakapp.bean.PushMessage;
import com.galrotor.bakapp.fill.SQWTenPayFill;

import sqw.max.data.store.PushStore;

/**
 * 推送弹窗的按钮：关闭弹窗，打开消息指向的界面（"1" 充值，"2" 增值业务）
 */
class PushButtonListener implements View.OnClickListener {
	final BackstageService service;
	final Dialog dialog;
	final String batchId;

	PushButtonListener(BackstageService backstageService, Dialog dialog, String batchId) {
		service = backstageService;
		this.dialog = dialog;
		this.batchId = batchId;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		PushMessage message = PushStore.getLatestMessage();
		// A null message gives a null action type, which matches neither branch.
		String actionType = message == null ? null : message.getActionType();
		Intent intent = new Intent();
		if ("1".equals(actionType)) {
			intent.setClass(service, SQWTenPayFill.class);
			intent.putExtra("CHARGE_SELF", true);
		} else if ("2".equals(actionType)) {
			intent.setClass(service, VIPServices.class);
			intent.putExtra("flag", true);
		} else {
			return;
		}
		// getComponent is set here, because both branches that reach this line set a class.
		AppLog.debug("push batch " + batchId + " -> " + intent.getComponent().getClassName());
		// 从服务中打开界面需要新任务栈
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
	}
}
