/*
 * Handles clicks on the common-settings screen. Each of the three switch rows follows the same
 * order: flip the activity's boolean field, persist it through HBSettingsApp.saveSetting under the
 * matching CommonSetting key, then redraw the switch icon from the new value. The signature row
 * opens UserSignatureName instead, and the title bar closes the screen.
 */
package com.galrotor.bakapp.acc;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.HBSettingsApp;

/**
 * 通用设置：返回、显示归属地、接听语音提醒、短信签名、签名开关
 */
class CommonSettingClickListener implements View.OnClickListener {
	final CommonSetting setting;

	CommonSettingClickListener(CommonSetting commonSetting) {
		setting = commonSetting;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			setting.finish();
			break;
		case R.id.showaddress_layout:
			// The field is flipped first, so the saved value and the icon both reflect the new
			// state. For example, true becomes false, false is saved, and the off icon is shown.
			setting.localSwitchOn = !setting.localSwitchOn;
			HBSettingsApp.saveSetting(setting, CommonSetting.localSwitchKey, setting.localSwitchOn);
			CommonSetting.setSwitchImage(setting.localSwitch, setting.localSwitchOn);
			break;
		case R.id.calltosing_layout:
			setting.singSwitchOn = !setting.singSwitchOn;
			HBSettingsApp.saveSetting(setting, CommonSetting.singSwitchKey, setting.singSwitchOn);
			CommonSetting.setSwitchImage(setting.singSwitch, setting.singSwitchOn);
			break;
		case R.id.setname_layout:
			setting.startActivity(new Intent(setting, UserSignatureName.class));
			break;
		case R.id.nameswitch_layout:
			setting.signNameSwitchOn = !setting.signNameSwitchOn;
			HBSettingsApp.saveSetting(setting, CommonSetting.signNameSwitchKey, setting.signNameSwitchOn);
			CommonSetting.setSwitchImage(setting.signNameSwitch, setting.signNameSwitchOn);
			break;
		}
	}
}
