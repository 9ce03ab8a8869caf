/*
 * Debounces call-log changes: each change cancels the pending reload and schedules it again 500 ms
 * later, so a burst of changes gives one reload.
 */
package com.galrotor.bakapp.call;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 系统通话记录变了：稍后重新读取，连续的变动只读一次
 */
class CallLogObserver extends ContentObserver {
	final MaxVoipDialPanel panel;

	CallLogObserver(MaxVoipDialPanel panel, Handler handler) {
		super(handler);
		this.panel = panel;
	}

	@Override
	public void onChange(boolean selfChange) {
		panel.handler.removeCallbacks(panel.callLogReloader);
		panel.handler.postDelayed(panel.callLogReloader, 500);
	}
}
