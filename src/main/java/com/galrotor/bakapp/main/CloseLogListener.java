/*
 * Finishes the crash-log activity when the view it is attached to is clicked.
 */
package com.galrotor.bakapp.main;

import android.view.View;

/**
 * 关闭崩溃日志界面
 */
class CloseLogListener implements View.OnClickListener {
	final ExceptionActivity activity;

	CloseLogListener(ExceptionActivity exceptionActivity) {
		activity = exceptionActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
