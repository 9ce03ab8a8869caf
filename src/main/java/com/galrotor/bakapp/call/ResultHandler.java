/*
 * Relabels the chooser's confirm button whenever the selected-contact count in arg1 changes.
 */
package com.galrotor.bakapp.call;

import android.os.Handler;
import android.os.Message;

import com.galrotor.bakapp.adapter.ContactAdapter;

/**
 * 选中的联系人数变了：按钮上显示选中数
 */
class ResultHandler extends Handler {
	final HBChooseContactApp app;

	ResultHandler(HBChooseContactApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ContactAdapter.SELECT_CHANGED) {
			if (app.isMultCall) {
				// In multi-call mode a count of 0 drops the number, so 0 shows 多方通话 and 2 shows
				// 多方通话(2). The other mode always shows the count.
				app.multCallText.setText(msg.arg1 > 0 ? "多方通话(" + msg.arg1 + ")" : "多方通话");
			} else {
				app.multCallText.setText("确定(" + msg.arg1 + ")");
			}
		}
	}
}
