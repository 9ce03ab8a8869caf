/*
 * Background thread that asks the MaxApplication singleton to refresh its unread count, keeping
 * that work off the UI thread.
 */
package com.galrotor.bakapp;

import sqw.max.MaxApplication;

/**
 * 启动时的后台准备：读回未读消息数
 */
class InitThread extends Thread {
	final HBMain activity;

	InitThread(HBMain hBMain) {
		activity = hBMain;
	}

	@Override
	public void run() {
		MaxApplication.getInstance().refreshUnreadCount();
	}
}
