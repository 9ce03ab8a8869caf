/*
 * After the upgrade prompt is dismissed, opens the VIP services screen from the exchange activity,
 * then finishes that activity, which it reaches through the confirm listener.
 */
package com.galrotor.bakapp.ui.activity;

import android.content.DialogInterface;

import com.galrotor.bakapp.acc.VIPServices;
import com.galrotor.bakapp.util.ActivityNavigator;

/**
 * 兑亲情套餐：升级提示关掉后打开 VIP专享 并关闭本界面
 */
class KinshipVipDismissListener implements DialogInterface.OnDismissListener {
	final KinshipConfirmListener listener;

	KinshipVipDismissListener(KinshipConfirmListener kinshipConfirmListener) {
		listener = kinshipConfirmListener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		ActivityNavigator.switchActivity(listener.activity, VIPServices.class, null);
		listener.activity.finish();
	}
}
