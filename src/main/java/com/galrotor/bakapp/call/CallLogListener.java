package com.galrotor.bakapp.call;

/**
 * 由 CallLogObserver 延后执行：重新读取通话记录
 */
class CallLogListener implements Runnable {
	final MaxVoipDialPanel panel;

	CallLogListener(MaxVoipDialPanel panel, byte unused) {
		this.panel = panel;
	}

	public void run() {
		MaxVoipDialPanel.loadCallRecords(panel);
	}
}
