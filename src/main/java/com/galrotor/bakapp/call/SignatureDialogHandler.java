/*
 * Handler for the chat screen's first-use signature prompt. Both buttons dismiss the dialog before
 * calling finishFirstUse, and only 106 passes true.
 */
package com.galrotor.bakapp.call;

import android.os.Handler;
import android.os.Message;

/**
 * 首次使用时的设置签名提示窗：106 去通用设置，107 关闭；两者都记下已不是首次使用
 */
class SignatureDialogHandler extends Handler {
	final HBChatAPP app;

	SignatureDialogHandler(HBChatAPP app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 106:
			app.dialog.dismiss();
			HBChatAPP.finishFirstUse(app, true);
			break;
		case 107:
			app.dialog.dismiss();
			HBChatAPP.finishFirstUse(app, false);
			break;
		default:
			break;
		}
	}
}
