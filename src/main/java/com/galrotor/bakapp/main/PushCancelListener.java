/*
 * Logs, with its batch id, that the push popup was cancelled by the back key. It does nothing
 * else.
 */
package com.galrotor.bakapp.main;

import android.content.DialogInterface;

import com.galrotor.bakapp.AppLog;

/**
 * 推送弹窗被返回键取消
 */
class PushCancelListener implements DialogInterface.OnCancelListener {
	final BackstageService service;
	final String batchId;

	PushCancelListener(BackstageService backstageService, String batchId) {
		service = backstageService;
		this.batchId = batchId;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		AppLog.debug("push batch " + batchId + " cancelled");
	}
}
