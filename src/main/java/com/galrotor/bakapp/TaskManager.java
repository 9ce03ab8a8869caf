/*
 * Process-wide registry that starts each BackgroundTask on a new thread and remembers it under a
 * string key, so a later caller can look it up. Starting a second task under the same key replaces
 * the map entry, but the earlier thread keeps running and still reports to its own handler. All
 * map access is synchronized on the single instance.
 */
package com.galrotor.bakapp;

import android.os.Handler;

import com.galrotor.bakapp.util.AppInfoHelper;
import com.galrotor.bakapp.util.DeviceIdHelper;

import java.util.HashMap;
import java.util.Map;

import sqw.max.MaxApplication;

/**
 * 按键名管理后台任务：同一键名只保留一个任务。
 */
public class TaskManager {

	private static TaskManager instance;

	private final Map<String, BackgroundTask> tasks = new HashMap<String, BackgroundTask>();

	/**
	 * Creates the instance lazily. The method is synchronized on the class, so two first callers
	 * cannot each create one.
	 */
	public static synchronized TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		return instance;
	}

	/** 客户端信息：应用与设备的描述，随登录和注册请求发给服务器 */
	public String getClientInfo() {
		MaxApplication app = MaxApplication.getInstance();
		// Joins the app description and the device id with one semicolon, giving "<app>;<id>".
		return AppInfoHelper.create(app) + ";" + DeviceIdHelper.getDeviceId(app);
	}

	public synchronized BackgroundTask getTask(String key) {
		return tasks.get(key);
	}

	public synchronized void startTask(String key, Runnable task, Handler handler, int what) {
		BackgroundTask backgroundTask = new BackgroundTask(task, handler, what);
		// The entry is stored before the thread starts, so getTask can find it as soon as
		// startTask returns.
		tasks.put(key, backgroundTask);
		new Thread(backgroundTask).start();
	}

	/** 丢弃所有任务的记录，运行中的任务结束后不再回报 */
	public synchronized void release() {
		for (BackgroundTask task : tasks.values()) {
			task.attachHandler(null);
		}
		tasks.clear();
	}
}
