/*
 * Continues the payment after the prepay reply, on the thread that created this handler. For
 * message 5761 it closes the loading dialog. Only a successful task that carries an order moves on
 * to UnifiedOrderTask; otherwise the task's message is shown in a dialog. Other message codes are
 * ignored.
 */
package com.galrotor.bakapp.wxapi;

import android.os.Handler;
import android.os.Message;

import com.galrotor.bakapp.util.MessageDialog;

import handbbV5.max.net.PrepayRequestTask;

class PayResultHandler extends Handler {

	final WxPayActivity activity;

	PayResultHandler(WxPayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			// 充值预提交的返回
			case 5761:
				activity.loadingDialog.dismiss();
				PrepayRequestTask task = (PrepayRequestTask) msg.obj;

				if (task.isSuccess()) {

					activity.orderInfo = task.order;
					if (activity.orderInfo != null) {

						new UnifiedOrderTask(activity).execute();
					} else {
						new MessageDialog(activity, task.getMessage());
					}

				} else {
					new MessageDialog(activity, task.getMessage());
				}
				break;
			}
		} catch (Exception e) {
			activity.loadingDialog.dismiss();
			e.printStackTrace();
		}
	}
}
