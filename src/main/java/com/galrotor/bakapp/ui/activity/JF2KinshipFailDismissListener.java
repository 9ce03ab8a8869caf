package com.galrotor.bakapp.ui.activity;

import android.content.DialogInterface;

/**
 * 兑亲情套餐：取数据失败（或没有数据）的提示关掉后关闭界面
 */
class JF2KinshipFailDismissListener implements DialogInterface.OnDismissListener {
	final JF2KinshipHandler handler;

	JF2KinshipFailDismissListener(JF2KinshipHandler jF2KinshipHandler) {
		handler = jF2KinshipHandler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		handler.activity.finish();
	}
}
