/*
 * Timer task that reopens the registration screen when the user still has no account after that
 * screen closed.
 */
package com.galrotor.bakapp.main;

import android.content.Intent;
import android.os.Looper;

import com.galrotor.bakapp.acc.UserRegisterApp;

import java.util.TimerTask;

import sqw.max.data.account.AccountInfo;

/**
 * 注册界面关闭后仍无账号（registerState 为 1）时重新打开注册界面
 */
class RegisterTimeoutTask extends TimerTask {
	final HBMainScreen screen;

	RegisterTimeoutTask(HBMainScreen hBMainScreen) {
		screen = hBMainScreen;
	}

	@Override
	public void run() {
		// 计时线程上运行时转到主线程
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// Posting itself to the screen's handler reruns this same run method on the main
			// thread, where the checks below are made and the activity can be started.
			screen.handler.post(this);
			return;
		}
		// 注册界面仍开着时 registerState 为 0，不再叠开一个
		if ("".equals(AccountInfo.getAccount()) && screen.registerState == 1 && !screen.isFinishing()) {
			// Setting registerState to 0 before starting stops a second run from opening another
			// screen. Request code 100 identifies the result when it returns to the main screen.
			screen.registerState = 0;
			screen.startActivityForResult(new Intent(screen, UserRegisterApp.class), 100);
		}
	}
}
