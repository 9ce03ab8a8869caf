/*
 * Dialog dismiss listener that finishes the WXEntryActivity, unless that activity's resultReceived
 * flag is already set, in which case the activity stays open.
 */
package com.galrotor.bakapp.wxapi;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnDismissListener {
	final WXEntryActivity activity;

	DismissFinishListener(WXEntryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!activity.resultReceived) {
			activity.finish();
		}
	}

}
