/*
 * Main-screen handler that calls HBMain.onLoginComplete on the UI thread when it receives what 0;
 * every other code is ignored.
 */
package com.galrotor.bakapp;

import android.os.Handler;
import android.os.Message;

/**
 * 启动页就绪后进入主界面
 */
class HBMainLoginHandler extends Handler {
	final HBMain activity;

	HBMainLoginHandler(HBMain hBMain) {
		activity = hBMain;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.onLoginComplete();
			break;
		default:
			break;
		}
	}
}
