/*
 * Dispatches taps in the personal center by view id. Each known id sets the target activity on one
 * Intent, which is launched at the end. The account and phone rows show the change-password prompt
 * instead, and unknown ids do nothing.
 */
package com.galrotor.bakapp.main;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.acc.CommonSetting;
import com.galrotor.bakapp.acc.FeedBackApp;
import com.galrotor.bakapp.acc.HBQueryBalance;
import com.galrotor.bakapp.acc.VIPServices;
import com.galrotor.bakapp.fill.SQWTenPayFill;
import com.galrotor.bakapp.wxapi.WXEntryActivity;

/**
 * 个人中心各行的点击
 */
class SettingsClickListener implements View.OnClickListener {
	final HBSettingsApp app;

	SettingsClickListener(HBSettingsApp hBSettingsApp) {
		app = hBSettingsApp;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.vip_grade:
			// The flag extra is true, as it is when the push popup opens VIPServices.
			intent.putExtra("flag", true);
			intent.setClass(app.activity, VIPServices.class);
			break;
		case R.id.recharge_layout:
			// 给自己充值
			intent.putExtra("CHARGE_SELF", true);
			intent.setClass(app.activity, SQWTenPayFill.class);
			break;
		case R.id.settings:
			intent.setClass(app.activity, SQWSettings.class);
			break;
		case R.id.p_feed:
			intent.setClass(app.activity, FeedBackApp.class);
			break;
		case R.id.common_settings:
			intent.setClass(app.activity, CommonSetting.class);
			break;
		case R.id.vip_share:
			intent.setClass(app.activity, WXEntryActivity.class);
			break;
		// All three balance figures lead to the same balance query screen.
		case R.id.tv_banlance:
		case R.id.tv_presentmoney:
		case R.id.tv_integration:
			intent.setClass(app.activity, HBQueryBalance.class);
			break;
		case R.id.account:
		case R.id.acc_phone:
			// 账号和电话：提示修改密码
			HBSettingsApp.initUpdatePwdDialog(app);
			app.updatePwdDialog.show();
			return;
		default:
			return;
		}
		// The Intent is started through app, but its classes are bound to app.activity.
		app.startActivity(intent);
	}
}
