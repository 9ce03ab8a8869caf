/*
 * Applies VIP-screen replies on the UI thread. The status reply fills the labels and switch icons,
 * keeps the task object in status, and sets ready so switch taps are accepted. The list reply
 * rebuilds the service rows. The switch replies clear changing, and on success they update both
 * the cached status and the icon chosen by requestType.
 */
package com.galrotor.bakapp.acc;

import android.os.Handler;
import android.os.Message;

import com.galrotor.bakapp.ui.MessageToast;
import com.galrotor.bakapp.util.MessageDialog;

import java.util.ArrayList;

import sqw.max.net.VipStatusTask;
import sqw.max.net.ServiceListTask;
import sqw.max.net.ServiceSwitchTask;

/**
 * VIP专享的回调：账号状态（等级、套餐剩余、开关）、业务列表、开关的结果
 */
class VipHandler extends Handler {
	final VIPServices activity;
	/** 最近取到的账号状态，开关成功后随之更新 */
	VipStatusTask status;

	VipHandler(VIPServices services) {
		activity = services;
	}

	/** 剩余时间的显示："0天" 为未开通 */
	private static String remain(String time) {
		// Null, empty and "0天" all become "未开通". Any other text, such as "5天", is shown unchanged.
		return time == null || time.length() == 0 || "0天".equals(time) ? "未开通" : time;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case VipStatusTask.STATUS_OK:
			// progressDialog is dismissed directly here, so it must exist whenever a status
			// request is running.
			activity.progressDialog.dismiss();
			status = (VipStatusTask) msg.obj;
			// The level is copied to statusCode, which VipClickListener checks for 0 before
			// allowing a switch.
			activity.statusCode = status.level;
			activity.familyMeal.setText(remain(status.familyRemain));
			activity.showNumMeal.setText(remain(status.showNumRemain));
			activity.showNumText.setText(status.number);
			VIPServices.setSwitchIcon(activity.showNoSwitch, status.showNumberOn);
			VIPServices.setSwitchIcon(activity.internationalSwitch, status.internationalOn);
			activity.ready = true;
			break;
		case VipStatusTask.STATUS_FAIL:
			activity.progressDialog.dismiss();
			new MessageDialog(activity, (String) msg.obj);
			break;
		case ServiceListTask.LIST_OK:
			// 每次回到界面都重取列表，先清掉旧行
			activity.serviceList = (ArrayList) msg.obj;
			activity.addLayout.removeAllViews();
			VIPServices.addServiceItems(activity, activity.serviceList);
			break;
		case ServiceSwitchTask.SWITCH_OK:
			activity.changing = false;
			// The outcome is taken from what was requested, not from the reply: currentStatus "1"
			// means the switch was opened.
			boolean open = "1".equals(activity.currentStatus);
			if (activity.requestType == 1) {
				// status is set at this point, because toggle only sends after ready, and ready is
				// set by the status reply.
				status.showNumberOn = open;
				VIPServices.setSwitchIcon(activity.showNoSwitch, open);
			} else {
				status.internationalOn = open;
				VIPServices.setSwitchIcon(activity.internationalSwitch, open);
			}
			new MessageToast(activity, (String) msg.obj);
			break;
		case ServiceSwitchTask.SWITCH_FAIL:
			activity.changing = false;
			new MessageDialog(activity, (String) msg.obj);
			break;
		}
	}
}
