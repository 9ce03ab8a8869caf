package com.galrotor.bakapp.main;

import android.os.Handler;
import android.os.Message;

/**
 * 推送查询结果（4176）到达后弹出最新消息
 */
class ServiceHandler extends Handler {
	final BackstageService service;

	ServiceHandler(BackstageService backstageService) {
		service = backstageService;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4176:
			BackstageService.showPushDialog(service);
			break;
		default:
			break;
		}
	}
}
