package com.galrotor.bakapp.ui.activity;

import android.content.DialogInterface;

import com.galrotor.bakapp.acc.VIPServices;
import com.galrotor.bakapp.util.ActivityNavigator;

/**
 * 兑亲情套餐：升级提示关掉后打开 VIP专享 并关闭本界面
 */
class JF2KinshipVipDismissListener implements DialogInterface.OnDismissListener {
	final JF2KinshipConfirmListener listener;

	JF2KinshipVipDismissListener(JF2KinshipConfirmListener jF2KinshipConfirmListener) {
		listener = jF2KinshipConfirmListener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		ActivityNavigator.switchActivity(listener.activity, VIPServices.class, null);
		listener.activity.finish();
	}
}
