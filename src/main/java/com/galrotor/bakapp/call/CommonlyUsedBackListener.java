/*
 * Closes the common-number category screen when its back control is clicked.
 */
package com.galrotor.bakapp.call;

import android.view.View;

/**
 * 常用号码分类界面的返回
 */
class CommonlyUsedBackListener implements View.OnClickListener {
	final CommonlyUsed activity;

	CommonlyUsedBackListener(CommonlyUsed activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
