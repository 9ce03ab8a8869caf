/*
 * Receives the FeedbackTask reply on the UI thread. It reads obj as the server's text in both the
 * success and the failure case.
 */
package com.galrotor.bakapp.acc;

import android.os.Handler;
import android.os.Message;

import com.galrotor.bakapp.ui.MessageToast;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.util.MessageDialog;

import sqw.max.task.FeedbackTask;

/**
 * 反馈提交的回调：服务器收下时提示并关闭界面，否则提示服务器的话
 */
class FeedBackHandler extends Handler {
	final FeedBackApp app;
	/** 提交中对话框（提交时由 FeedBackClickListener 打开） */
	LoadingDialog loadingDialog;

	FeedBackHandler(FeedBackApp feedBackApp) {
		app = feedBackApp;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog is dismissed for any message code, including codes neither branch below
		// handles.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (msg.what == FeedbackTask.FEEDBACK_OK) {
			new MessageToast(app, (String) msg.obj);
			app.finish();
		} else if (msg.what == FeedbackTask.FEEDBACK_FAIL) {
			new MessageDialog(app, (String) msg.obj);
		}
	}
}
