/*
 * Click listener that finishes the WXEntryActivity it was given, whatever view was clicked.
 */
package com.galrotor.bakapp.wxapi;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final WXEntryActivity activity;

	FinishClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
