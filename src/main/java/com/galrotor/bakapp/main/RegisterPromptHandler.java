/*
 * Handler for the buttons of the register-result prompt. Both button codes, -2 and -1, and any
 * other code fall through to break, so it only consumes the message.
 */
package com.galrotor.bakapp.main;

import android.os.Handler;
import android.os.Message;

/**
 * 注册结果提示框的按钮：确定（-2）与取消（-1），对话框关闭即可
 */
class RegisterPromptHandler extends Handler {
	final HBMainScreen screen;

	RegisterPromptHandler(HBMainScreen hBMainScreen) {
		screen = hBMainScreen;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -2:// 确定
		case -1:// 取消
			// 对话框已自行关闭
			break;
		default:
			break;
		}
	}
}
