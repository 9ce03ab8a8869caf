/*
 * Re-reads the conversation list by running a MessageLoader inline on whatever thread runs this,
 * using the receiver's activity.
 */
package com.galrotor.bakapp.call;

/**
 * 收到发出短信的广播后重读会话列表
 */
class ReloadRunnable implements Runnable {
	final HBMessageApp.MessageSentReceiver receiver;

	ReloadRunnable(HBMessageApp.MessageSentReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		new MessageLoader(receiver.activity).run();
	}
}
