package com.galrotor.bakapp.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.acc.CommonSetting;
import com.galrotor.bakapp.ui.MessageToast;

/**
 * 个人中心各行的点击
 */
class SettingsClickListener implements View.OnClickListener {
	final HBSettingsApp app;

	SettingsClickListener(HBSettingsApp hBSettingsApp) {
		app = hBSettingsApp;
	}

	/** 按类名打开界面，界面不存在时提示 */
	static void open(HBSettingsApp app, Intent intent, String className) {
		intent.setClassName(app.activity, className);
		try {
			app.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			new MessageToast(app.activity, "该功能暂未开放");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.vip_grade:
			intent.putExtra("flag", true);
			open(app, intent, "com.galrotor.bakapp.acc.VIPServices");
			break;
		case R.id.recharge_layout:
			// 给自己充值
			intent.putExtra("CHARGE_SELF", true);
			open(app, intent, "com.galrotor.bakapp.fill.SQWTenPayFill");
			break;
		case R.id.settings:
			open(app, intent, "com.galrotor.bakapp.main.SQWSettings");
			break;
		case R.id.p_feed:
			open(app, intent, "com.galrotor.bakapp.acc.FeedBackApp");
			break;
		case R.id.common_settings:
			open(app, intent, CommonSetting.class.getName());
			break;
		case R.id.vip_share:
			open(app, intent, "com.galrotor.bakapp.wxapi.WXEntryActivity");
			break;
		case R.id.tv_banlance:
		case R.id.tv_presentmoney:
		case R.id.tv_integration:
			open(app, intent, "com.galrotor.bakapp.acc.HBQueryBalance");
			break;
		case R.id.account:
		case R.id.acc_phone:
			// 账号和电话：提示修改密码
			HBSettingsApp.initUpdatePwdDialog(app);
			app.updatePwdDialog.show();
			break;
		}
	}
}
