/*
 * Fills the save-SMS page from a SaveMoneyResponse in message 5712. When the server reports
 * failure, its message is shown and the detail layout is hidden.
 */
package com.galrotor.bakapp.sys;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import java.util.Locale;

import handbbV5.max.net.SaveMoneyResponse;

/**
 * 替你省短信页：按服务器的省钱统计（5712）显示发送的省钱短信条数和省下的钱（手机短信 0.1 元/条）
 */
class SaveSmsHandler extends Handler {
	final HBSaveSmsActivity activity;

	SaveSmsHandler(HBSaveSmsActivity hBSaveSmsActivity) {
		activity = hBSaveSmsActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with any other code are ignored.
		if (msg.what != 5712) {
			return;
		}
		SaveMoneyResponse response = (SaveMoneyResponse) msg.obj;
		if (!response.isSuccess()) {
			activity.savesmsTipView.setText(response.getMessage());
			activity.savesmsLayout.setVisibility(View.GONE);
			return;
		}
		activity.savedCount = response.getSmsCount();
		activity.savesmsTipView.setText("省钱王已为您发送省钱短信" + activity.savedCount + "条");
		activity.savesmsLayout.setVisibility(View.VISIBLE);
		// For example, 23 messages give 23 × 0.1 = 2.3, formatted with one decimal as "2.3".
		// Locale.US keeps a dot as the decimal separator.
		String money = String.format(Locale.US, "%.1f", activity.savedCount * 0.1);
		activity.systemSmsMoneyView.setText("用手机发送需" + money + "元");
		activity.saveMoneyView.setText(Html.fromHtml("已为您节省<font color=#4EBF28>" + money + "</font>元"));
	}
}
