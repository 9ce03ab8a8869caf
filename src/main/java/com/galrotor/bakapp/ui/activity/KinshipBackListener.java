/*
 * Click listener that closes the kinship package exchange screen.
 */
package com.galrotor.bakapp.ui.activity;

import android.view.View;

/**
 * 兑亲情套餐的返回键：关闭界面
 */
class KinshipBackListener implements View.OnClickListener {
	final JF2KinshipActivity activity;

	KinshipBackListener(JF2KinshipActivity jF2KinshipActivity) {
		activity = jF2KinshipActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
