/*
 * TimerTask whose run, on the Timer's thread, only posts DelayHandler.STEP so the step itself runs
 * on delayHandler's thread.
 */
package com.galrotor.bakapp.call;

import java.util.TimerTask;

/**
 * 呼叫进度的开始：在计时器线程上通知 delayHandler 走第一步
 */
class ProgressTimerTask extends TimerTask {
	final HBCallBackView view;

	ProgressTimerTask(HBCallBackView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.delayHandler.sendEmptyMessage(DelayHandler.STEP);
	}
}
