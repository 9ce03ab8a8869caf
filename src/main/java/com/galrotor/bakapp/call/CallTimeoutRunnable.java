/*
 * Runs after the answer timeout and, if the screen is still open, stops the ringback tone and
 * finishes it.
 */
package com.galrotor.bakapp.call;

/**
 * 呼叫成功后久等不到回拨来电：停彩铃，关闭呼叫界面
 */
class CallTimeoutRunnable implements Runnable {
	final HBCallBackView view;

	CallTimeoutRunnable(HBCallBackView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (!view.finished) {
			HBCallBackView.stopRingtone(view);
			view.finish();
		}
	}
}
