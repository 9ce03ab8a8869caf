/*
 * Tracks phone state for the callback screen. Ringing releases the ringback tone and calls
 * clearRinging. A later off-hook or idle state finishes the screen.
 */
package com.galrotor.bakapp.call;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 本机通话状态：回拨来电响铃时停彩铃、转为通话音频；之后接起或挂断即关闭呼叫界面
 */
class CallStateListener extends PhoneStateListener {
	final HBCallBackView view;

	CallStateListener(HBCallBackView view) {
		this.view = view;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			HBCallBackView.releaseRingtone(view);
			HBCallBackView.clearRinging(view);
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
		case TelephonyManager.CALL_STATE_IDLE:
			// 开始监听时先报一次当前状态（空闲），回拨来电响过之后才算接起或结束
			if (!view.ringing && !view.finished) {
				HBCallBackView.markFinished(view);
				view.finish();
			}
			break;
		default:
			break;
		}
	}
}
