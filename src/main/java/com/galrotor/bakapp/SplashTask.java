/*
 * Timer task that runs on the Timer's own thread, not the UI thread. It calls onLoginComplete and
 * then cancels the activity's splashTimer so it fires no more.
 */
package com.galrotor.bakapp;

import java.util.TimerTask;

/**
 * 闪屏时间到，进入主界面
 */
class SplashTask extends TimerTask {
	final HBMain activity;

	SplashTask(HBMain hBMain) {
		activity = hBMain;
	}

	@Override
	public void run() {
		activity.onLoginComplete();
		activity.splashTimer.cancel();
	}
}
