/*
 * Handler for the no-network dialog's buttons. Both 110 and -2 dismiss app.dialog, and 110 then
 * opens the system wireless settings. Other codes are ignored.
 */
package com.galrotor.bakapp.call;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

/**
 * 无网络提示窗：110 打开网络设置，-2 关闭
 */
class NetworkDialogHandler extends Handler {
	final HBChatAPP app;

	NetworkDialogHandler(HBChatAPP app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 110:
			app.dialog.dismiss();
			app.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			break;
		case -2:
			app.dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
