/*
 * Handles the daily-login balance reply with what 4640. A successful BalanceResponse fills in the
 * balance, present money, integration and the level button; other what values are ignored.
 */
package com.galrotor.bakapp.main;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import handbbV5.max.net.BalanceResponse;

/**
 * 个人中心：每日登录返回的余额、赠送金额、积分和等级
 */
class BalanceHandler extends Handler {
	final HBSettingsApp app;

	BalanceHandler(HBSettingsApp hBSettingsApp) {
		app = hBSettingsApp;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4640: {
			BalanceResponse response = (BalanceResponse) msg.obj;
			// A null response counts as failure. A null response, or an empty message, shows 获取失败
			// in all three fields.
			if (response != null && response.isSuccess()) {
				app.balanceText.setText(response.getBalance());
				app.presentMoneyText.setText(response.getPresentMoney());
				app.integrationText.setText(response.getIntegration());
				app.userLevelButton.setText(HBSettingsApp.levelNames[HBSettingsApp.toLevelIndex(response.getLevel())]);
			} else {
				// 失败时在三项中显示原因
				String message = response == null || TextUtils.isEmpty(response.getMessage()) ? "获取失败" : response.getMessage();
				app.balanceText.setText(message);
				app.presentMoneyText.setText(message);
				app.integrationText.setText(message);
			}
			break;
		}
		}
	}
}
