/*
 * IUiListener for QZone shares: cancellation is ignored, while an error's b field and the
 * completion response are written with AppLog.warn.
 */
package com.galrotor.bakapp.wxapi;

import com.galrotor.bakapp.AppLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QZoneShareListener implements IUiListener {
	final WXEntryActivity activity;

	QZoneShareListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(UiError error) {
		AppLog.warn("QQZoneShare-onError: " + error.b);
	}

	@Override
	public void onComplete(Object response) {
		AppLog.warn("QQZoneShare-onComplete：" + response.toString());
	}

}
