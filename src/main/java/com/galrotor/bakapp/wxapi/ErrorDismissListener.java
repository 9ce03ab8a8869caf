/*
 * Dialog dismiss listener that finishes the activity held by the given ShareInfoHandler whenever
 * the dialog goes away, however it was dismissed.
 */
package com.galrotor.bakapp.wxapi;

import android.content.DialogInterface;

class ErrorDismissListener implements DialogInterface.OnDismissListener {

	final ShareInfoHandler handler;

	ErrorDismissListener(ShareInfoHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		handler.activity.finish();
	}
}
