/*
 * Back button of the phone booking steps screen: any tap finishes the TipsHelpActivity it holds.
 */
package com.galrotor.bakapp.myapp;

import android.view.View;

/**
 * 电话订票流程界面的返回
 */
class BackClickListener implements View.OnClickListener {
	final TipsHelpActivity activity;

	BackClickListener(TipsHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
