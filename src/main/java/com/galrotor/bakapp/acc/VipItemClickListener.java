/*
 * Every row of the VIP service list shares this listener. Any click opens OrderVipshipActivity,
 * with no extras saying which row was tapped.
 */
package com.galrotor.bakapp.acc;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.sys.OrderVipshipActivity;

/**
 * VIP业务列表一行的点击：去包月业务订购
 */
class VipItemClickListener implements View.OnClickListener {
	final VIPServices activity;

	VipItemClickListener(VIPServices services) {
		activity = services;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, OrderVipshipActivity.class));
	}
}
