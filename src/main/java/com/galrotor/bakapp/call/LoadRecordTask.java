/*
 * Loads call records through the panel's callManager when run, as a Runnable handed to a worker
 * thread.
 */
package com.galrotor.bakapp.call;

/**
 * 工作线程：读取通话记录，读完由 CallRecordManager 通知 recordHandler
 */
class LoadRecordTask implements Runnable {
	final MaxVoipDialPanel panel;

	LoadRecordTask(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	public void run() {
		panel.callManager.load();
	}
}
