/*
 * Background loop for the push service. Each pass reads the saved tm timestamp and runs a
 * PushPollTask on this thread, which sends its results to the service's handler. The loop then
 * sleeps 60 seconds and repeats while the service is listed as running.
 */
package com.galrotor.bakapp.main;

import android.app.ActivityManager;
import android.content.Context;

import com.galrotor.bakapp.AppLog;

import sqw.max.task.PushPollTask;

/**
 * 后台轮询推送：每分钟查一次 tm 之后的新消息，服务停止后结束
 */
class ServiceRunnable implements Runnable {
	final BackstageService service;

	ServiceRunnable(BackstageService backstageService) {
		service = backstageService;
	}

	@Override
	public void run() {
		do {
			String since = service.getSharedPreferences("unread_num", 0).getString("tm",
					Long.toString(System.currentTimeMillis() / 1000 - 172800));
			try {
				new PushPollTask(service.handler, since).run();
			} catch (RuntimeException e) {
				AppLog.warn("push poll failed: " + e);
			}
			try {
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				// Interrupting the thread ends the loop at once.
				return;
			}
		} while (isServiceRunning());
	}

	private boolean isServiceRunning() {
		ActivityManager manager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
		// Scans every running service and compares class names; the first match ends the search.
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (BackstageService.class.getName().equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
