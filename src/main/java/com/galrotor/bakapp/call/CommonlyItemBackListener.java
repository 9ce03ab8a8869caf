/*
 * Closes the common-number list screen when its back control is clicked.
 */
package com.galrotor.bakapp.call;

import android.view.View;

/**
 * 常用号码列表界面的返回
 */
class CommonlyItemBackListener implements View.OnClickListener {
	final CommonlyItemUsed activity;

	CommonlyItemBackListener(CommonlyItemUsed activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
