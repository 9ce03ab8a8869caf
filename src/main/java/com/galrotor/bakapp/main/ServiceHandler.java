/*
 * Service-side handler for push-query results. On 4176 it updates the shared unread counters
 * through MainHandler.countNewMessages and then shows the push popup. Other codes are ignored.
 */
package com.galrotor.bakapp.main;

import android.os.Handler;
import android.os.Message;

/**
 * 推送查询结果（4176）到达后计入未读数，弹出最新消息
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
			// 开机后只有服务在查询时，新消息也要先计入未读数，弹窗才减得下去
			MainHandler.countNewMessages(service, msg);
			BackstageService.showPushDialog(service);
			break;
		default:
			break;
		}
	}
}
