/*
 * Handles the exit message: code 0 with arg1 equal to 0 finishes every activity on the
 * application's activity stack, and any other code or arg1 value is ignored.
 */
package com.galrotor.bakapp.main;

import android.os.Handler;
import android.os.Message;

import sqw.max.MaxApplication;

/**
 * 退出程序：arg1 为 0 时关闭所有界面
 */
class ExitMessageHandler extends Handler {
	final HBMainScreen screen;

	ExitMessageHandler(HBMainScreen hBMainScreen) {
		screen = hBMainScreen;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (msg.arg1 == 0) {
				MaxApplication.getInstance().getActivityStack().finishAll();
			}
			break;
		default:
			break;
		}
	}
}
