/*
 * When the loading dialog is closed while loaded is still false, before the meal plans arrive, the
 * activity finishes. After loading, closing it only dismisses the dialog.
 */
package com.galrotor.bakapp.myapp;

import android.content.DialogInterface;

/**
 * 去电显号的加载框关掉时：套餐还没取到就关界面
 */
class LoadingDismissListener implements DialogInterface.OnDismissListener {
	final OperationReserveActivity activity;

	LoadingDismissListener(OperationReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!activity.loaded) {
			activity.finish();
		}
	}
}
