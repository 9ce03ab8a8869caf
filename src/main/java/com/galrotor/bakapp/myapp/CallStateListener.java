/*
 * Drives the auto-redial loop from phone state changes. It keeps one CallMonitor per call in
 * service.callMonitor, starting the monitor when the phone goes off-hook and judging its result
 * when the phone is idle again.
 */
package com.galrotor.bakapp.myapp;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 自动重拨的通话状态：摘机时开始看日志（并按设置打开免提），挂断后接通过就停止，未接通就重拨
 */
class CallStateListener extends PhoneStateListener {
	final LoopCallService service;

	CallStateListener(LoopCallService service) {
		this.service = service;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_OFFHOOK:
			// Only one monitor runs per call; a repeated off-hook state keeps the running one.
			if (service.callMonitor == null) {
				service.callMonitor = new CallMonitor(service.callStatePattern);
				service.callMonitor.start();
			}
			if (service.responseWay) {
				LoopCallService.enableSpeakerphone(service);
			}
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			// 开始监听时先报一次当前状态（空闲）：此时还没有通话，拨第一次
			CallMonitor monitor = service.callMonitor;
			// The field is cleared before the decision, so the next off-hook state starts a new
			// monitor.
			service.callMonitor = null;
			if (monitor == null) {
				LoopCallService.dialOrStop(service);
			} else {
				monitor.quit();
				// answered is read after quit. A match seen by then stops the loop; otherwise
				// dialOrStop either dials again or ends the loop.
				if (monitor.answered) {
					service.stopLoop();
				} else {
					LoopCallService.dialOrStop(service);
				}
			}
			break;
		default:
			break;
		}
	}
}
