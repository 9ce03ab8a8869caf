/*
 * One object both sends and listens. A click registers it for the sent and delivered broadcasts,
 * then sends the subscription SMS with a PendingIntent for each action. onReceive turns each
 * broadcast's result code into a toast.
 */
package com.galrotor.bakapp.sys;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.view.View;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.ui.MessageToast;

import sqw.max.data.account.AccountInfo;

/**
 * 消息中心的发短信按钮：向服务器配置的客服号码发一条订阅短信，并提示发送和送达的结果
 */
class SendSmsClickListener extends BroadcastReceiver implements View.OnClickListener {
	final HBNewsReceiveActivity activity;
	private boolean registered;

	SendSmsClickListener(HBNewsReceiveActivity hBNewsReceiveActivity) {
		activity = hBNewsReceiveActivity;
	}

	@Override
	public void onClick(View v) {
		// Registers once on the application context, so later clicks reuse the same receiver.
		if (!registered) {
			IntentFilter filter = new IntentFilter(activity.sentSmsAction);
			filter.addAction(activity.deliveredSmsAction);
			activity.getApplicationContext().registerReceiver(this, filter);
			registered = true;
		}
		// The recipient comes from the service_phone entry of the server_config preferences.
		String number = activity.getSharedPreferences("server_config", Context.MODE_PRIVATE).getString("service_phone", "");
		PendingIntent sent = PendingIntent.getBroadcast(activity, 0, new Intent(activity.sentSmsAction), 0);
		PendingIntent delivered = PendingIntent.getBroadcast(activity, 0, new Intent(activity.deliveredSmsAction), 0);
		// The body is the news_sms_text resource filled with the current account.
		SmsManager.getDefault().sendTextMessage(number, null,
				activity.getString(R.string.news_sms_text, AccountInfo.getAccount()), sent, delivered);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only RESULT_OK counts as success. Only two actions are registered, so any action other
		// than the sent one is the delivery report.
		boolean ok = getResultCode() == Activity.RESULT_OK;
		if (activity.sentSmsAction.equals(intent.getAction())) {
			new MessageToast(context, ok ? "短信已发送" : "短信发送失败");
		} else {
			new MessageToast(context, ok ? "短信已送达" : "短信未送达");
		}
	}
}
