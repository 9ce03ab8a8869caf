/*
 * Click listener that forwards every click to the send method of the HBTencenContentText screen it
 * holds.
 */
package com.galrotor.bakapp.wxapi;

import android.view.View;

class ContentTextClickListener implements View.OnClickListener {

	final HBTencenContentText activity;

	ContentTextClickListener(HBTencenContentText activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.send();
	}

}
