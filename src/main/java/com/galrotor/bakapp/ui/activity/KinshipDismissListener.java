/*
 * When the loading dialog is dismissed before the package data has arrived, the exchange screen
 * closes; once the data is in, dismissing does nothing.
 */
package com.galrotor.bakapp.ui.activity;

import android.content.DialogInterface;

/**
 * 兑亲情套餐：数据到达前关掉加载框即关闭界面
 */
class KinshipDismissListener implements DialogInterface.OnDismissListener {
	final JF2KinshipActivity activity;

	KinshipDismissListener(JF2KinshipActivity jF2KinshipActivity) {
		activity = jF2KinshipActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!activity.dataLoaded) {
			activity.finish();
		}
	}
}
