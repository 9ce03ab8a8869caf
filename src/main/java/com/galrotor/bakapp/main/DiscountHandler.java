/*
 * Handles the newest-discount request. The loading dialog is always dismissed first. Then 101
 * stores description and imageurls from the bundle and shows them, while 102 shows msg.obj as an
 * error.
 */
package com.galrotor.bakapp.main;

import android.os.Handler;
import android.os.Message;

import com.galrotor.bakapp.util.MessageDialog;

/**
 * 最新优惠：收到服务器的说明和图片地址后显示，失败时提示
 */
class DiscountHandler extends Handler {
	final NewestDiscountApp app;

	DiscountHandler(NewestDiscountApp newestDiscountApp) {
		app = newestDiscountApp;
	}

	@Override
	public void handleMessage(Message msg) {
		app.loadingDialog.dismiss();
		if (msg.what == 101) {
			app.description = msg.getData().getString("description");
			app.imageUrls = msg.getData().getString("imageurls");
			NewestDiscountApp.showDiscountInfo(app);
		} else if (msg.what == 102) {
			new MessageDialog(app, (String) msg.obj);
		}
	}
}
