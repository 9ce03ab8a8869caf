/*
 * Handles clicks on the VIP screen. Most rows just open another activity. The two switch rows go
 * through toggle, which starts ServiceSwitchTask on a new thread and records the request on the
 * activity. VipClickListener and VipHandler share the activity's ready, changing, statusCode,
 * requestType and currentStatus fields.
 */
package com.galrotor.bakapp.acc;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.util.MessageDialog;
import com.galrotor.bakapp.fill.SQWTenPayFill;
import com.galrotor.bakapp.sys.OrderKinshipActivity;
import com.galrotor.bakapp.myapp.OperationReserveActivity;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServiceSwitchTask;

/**
 * VIP专享各行的点击：亲情套餐、去电显号去订购；显号开关、国际长途开关（仅 VIP）；国际资费；升级 VIP（充值）
 */
class VipClickListener implements View.OnClickListener {
	final VIPServices activity;

	VipClickListener(VIPServices services) {
		activity = services;
	}

	/** 请服务器打开或关闭一项业务：type 1 去电显号，2 国际长途；状态未取到或上次请求未完时不动 */
	private void toggle(int type, boolean open) {
		// ready is set by VipHandler once the status reply arrives, and changing stays true until
		// SWITCH_OK or SWITCH_FAIL, so a second tap while a request is out is ignored.
		if (!activity.ready || activity.changing) {
			return;
		}
		// statusCode holds the level from the status reply. A level of 0 only shows a dialog and
		// sends nothing.
		if (activity.statusCode == 0) {
			new MessageDialog(activity, "VIP专属功能，升级即可开启");
			return;
		}
		activity.changing = true;
		// requestType and currentStatus must be set before the thread starts, because VipHandler
		// reads them to decide which switch to update.
		activity.requestType = type;
		activity.currentStatus = open ? "1" : "0";
		new Thread(new ServiceSwitchTask(activity.handler, AccountInfo.getAccount(), AccountInfo.getPassword(),
				type, activity.currentStatus)).start();
	}

	@Override
	public void onClick(View v) {
		VipHandler handler = (VipHandler) activity.handler;
		switch (v.getId()) {
		case R.id.family_layout:
		case R.id.family_meal:
			activity.startActivity(new Intent(activity, OrderKinshipActivity.class));
			break;
		case R.id.shownumber_layout:
			activity.startActivity(new Intent(activity, OperationReserveActivity.class));
			break;
		case R.id.numberswitch_layout:
			// The requested state is the opposite of the last known one, and with no status yet it
			// asks to open. For example, showNumberOn true sends "0".
			toggle(1, handler.status == null || !handler.status.showNumberOn);
			break;
		case R.id.internationalcall_layout:
			toggle(2, handler.status == null || !handler.status.internationalOn);
			break;
		case R.id.i_payment_layout:
			activity.startActivity(new Intent(activity, InternationalCallPayment.class));
			break;
		case R.id.vip_layout:
			// 充值即升级 VIP
			activity.startActivity(new Intent(activity, SQWTenPayFill.class).putExtra("CHARGE_SELF", true));
			break;
		}
	}
}
