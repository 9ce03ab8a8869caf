/*
 * Sends the entered points and the current score to the server on a worker thread. The loading
 * dialog it opens is closed by ChargeInfoHandler on reply 4915.
 */
package com.galrotor.bakapp.sys;

import android.view.View;

import com.galrotor.bakapp.ui.MessageToast;
import com.galrotor.bakapp.util.DialogUtil;

import handbbV5.max.net.ExchangeSubmitRequest;

/**
 * 积分兑话费的兑换：把输入的积分数交给服务器兑成话费（结果回 4915）
 */
class ChargeClickListener implements View.OnClickListener {
	final JF2ChargeActivity activity;

	ChargeClickListener(JF2ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String points = activity.pointsEdit.getText().toString().trim();
		// Only empty input is rejected here; anything else is sent as typed after trimming.
		if (points.length() == 0) {
			new MessageToast(activity, "请输入要兑换积分的数值！");
			return;
		}
		activity.exchangeDialog = DialogUtil.createLoadingDialog(activity, false, "正在处理,请稍候...", true, true);
		// score is the value stored by ChargeInfoHandler from reply 4916, sent as a string.
		new Thread(new ExchangeSubmitRequest(activity.dataHandler, String.valueOf(activity.score), points, 4915))
				.start();
	}
}
