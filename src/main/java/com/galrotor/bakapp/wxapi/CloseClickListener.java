/*
 * Click listener that closes the HBTencenContentText screen it was built with by calling finish on
 * it.
 */
package com.galrotor.bakapp.wxapi;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final HBTencenContentText activity;

	CloseClickListener(HBTencenContentText activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
