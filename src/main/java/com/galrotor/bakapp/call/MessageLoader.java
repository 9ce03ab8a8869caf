/*
 * Runnable that copies PacketStore.conversations() into a new list and posts it to the activity's
 * handler as CODE_A, so the UI work happens on that handler's thread.
 */
package com.galrotor.bakapp.call;

import java.util.ArrayList;

import sqw.max.data.db.PacketStore;

/**
 * 在后台读出短信会话（每个号码最新的一条，最新的在前），以 CODE_A（obj 为列表）发给会话列表界面
 */
class MessageLoader implements Runnable {
	final HBMessageApp app;

	MessageLoader(HBMessageApp app) {
		this.app = app;
	}

	@Override
	public void run() {
		ArrayList list = new ArrayList(PacketStore.conversations());
		app.handler.obtainMessage(HBMessageApp.CODE_A, list).sendToTarget();
	}
}
