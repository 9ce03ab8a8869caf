/*
 * Closes the exchange screen when the error dialog for a failed or incomplete package response is
 * dismissed.
 */
package com.galrotor.bakapp.ui.activity;

import android.content.DialogInterface;

/**
 * 兑亲情套餐：取数据失败（或没有数据）的提示关掉后关闭界面
 */
class KinshipFailDismissListener implements DialogInterface.OnDismissListener {
	final KinshipHandler handler;

	KinshipFailDismissListener(KinshipHandler kinshipHandler) {
		handler = kinshipHandler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		handler.activity.finish();
	}
}
