/*
 * Confirm handler for the kinship package exchange. VIP level "0" gets an upgrade dialog that
 * leads to the VIP screen. A missing or empty package list gets a network toast. Otherwise an
 * exchange request for the selected package runs on a new thread and replies to the activity's
 * handler with message 4918.
 */
package com.galrotor.bakapp.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.galrotor.bakapp.util.MessageDialog;

import handbbV5.max.net.ExchangeRequest;
import sqw.max.data.account.AccountInfo;

/**
 * 兑亲情套餐的确定：非 VIP 给升级提示，否则兑换选中的套餐（结果回 4918）
 */
class KinshipConfirmListener implements View.OnClickListener {
	final JF2KinshipActivity activity;

	KinshipConfirmListener(JF2KinshipActivity jF2KinshipActivity) {
		activity = jF2KinshipActivity;
	}

	@Override
	public void onClick(View v) {
		if (AccountInfo.getVipLevel().equals("0")) {
			activity.dialog = new MessageDialog(activity, "VIP专属功能，升级即可开启");
			activity.dialog.setOnDismissListener(new KinshipVipDismissListener(this));
		} else if (activity.items == null || activity.items.size() == 0) {
			Toast.makeText(activity, "亲，您的网络 不给力，请稍后再试", Toast.LENGTH_LONG).show();
		} else {
			new Thread(new ExchangeRequest(activity.handler, activity.items.get(activity.currentIndex).id, 4918, "0")).start();
		}
	}
}
