/*
 * Handler bound to the ticket-grabbing screen. It overrides no methods, so messages get only the
 * default handling.
 */
package com.galrotor.bakapp.myapp;

import android.os.Handler;

/**
 * 一键抢票界面的消息处理（此界面没有任务向它发消息）
 */
class TransportHandler extends Handler {
	final SpringTransportApp app;

	TransportHandler(SpringTransportApp app) {
		this.app = app;
	}
}
