/*
 * Starts a points exchange for the checked family package on a worker thread; the result comes
 * back to dataHandler as 4920.
 */
package com.galrotor.bakapp.sys;

import android.os.Bundle;
import android.view.View;

import com.galrotor.bakapp.ui.MessageToast;
import com.galrotor.bakapp.util.DialogUtil;

import handbbV5.max.net.ExchangeRequest;

/**
 * 兑亲情套餐的订购：用积分兑换列表中选中的套餐（结果回 4920）
 */
class KinshipOrderClickListener implements View.OnClickListener {
	final JF2KinshipActivity activity;

	KinshipOrderClickListener(JF2KinshipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without a loaded list there is nothing to order, so only a network toast appears.
		if (activity.list == null || activity.list.isEmpty()) {
			new MessageToast(activity, "亲，您的网络不给力，请稍后再试");
			return;
		}
		// The checked position indexes the same list the adapter shows, so the "id" is that row's
		// package.
		Bundle meal = (Bundle) activity.list.get(activity.listView.getCheckedItemPosition());
		activity.exchangeDialog = DialogUtil.createLoadingDialog(activity, false, "正在处理,请稍候...", true, true);
		new Thread(new ExchangeRequest(activity.dataHandler, meal.getString("id"), 4920, "0")).start();
	}
}
