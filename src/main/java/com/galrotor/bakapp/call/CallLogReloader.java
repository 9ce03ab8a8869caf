/*
 * Runnable that reloads the panel's call records once the debounce delay ends.
 */
package com.galrotor.bakapp.call;

/**
 * 由 CallLogObserver 延后执行：重新读取通话记录
 */
class CallLogReloader implements Runnable {
	final MaxVoipDialPanel panel;

	CallLogReloader(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	public void run() {
		MaxVoipDialPanel.loadCallRecords(panel);
	}
}
