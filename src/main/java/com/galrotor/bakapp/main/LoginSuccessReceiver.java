/*
 * On the login_success_action broadcast, asks the savings screen to refresh its favor data and
 * starts a ChargeInfoFetcher thread with argument "2" that reports to the screen's handler. Other
 * actions are ignored.
 */
package com.galrotor.bakapp.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sqw.max.task.ChargeInfoFetcher;

/**
 * 登录成功后刷新省钱页
 */
class LoginSuccessReceiver extends BroadcastReceiver {
	final MaxAppScreen screen;

	LoginSuccessReceiver(MaxAppScreen maxAppScreen) {
		screen = maxAppScreen;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("login_success_action".equals(intent.getAction())) {
			MaxAppScreen.requestFavorUpdate(screen);
			new Thread(new ChargeInfoFetcher(screen.handler, "2")).start();
		}
	}
}
