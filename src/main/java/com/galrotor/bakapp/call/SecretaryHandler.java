/*
 * Handles the result of loading secretary info. The loading dialog, if there is one, is dismissed
 * for every message. SECRETARY_OK then shows the SecretaryInfo in msg.obj, and SECRETARY_FAIL
 * shows the msg.obj text in a MessageDialog.
 */
package com.galrotor.bakapp.call;

import android.os.Handler;
import android.os.Message;

import com.galrotor.bakapp.util.MessageDialog;

import sqw.max.service.SecretaryInfoTask;
import sqw.max.service.model.SecretaryInfo;

/**
 * 小秘书信息的回调：显示 cid 和 QQ，失败时提示服务器的话
 */
class SecretaryHandler extends Handler {
	final SecretaryActivity activity;

	SecretaryHandler(SecretaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.dataLoader != null) {
			activity.dataLoader.dismiss();
		}
		if (msg.what == SecretaryInfoTask.SECRETARY_OK) {
			SecretaryActivity.showInfo(activity, (SecretaryInfo) msg.obj);
		} else if (msg.what == SecretaryInfoTask.SECRETARY_FAIL) {
			new MessageDialog(activity, (String) msg.obj);
		}
	}
}
