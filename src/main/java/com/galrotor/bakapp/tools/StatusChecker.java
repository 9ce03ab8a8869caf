/*
 * Singleton that reports whether the task registered as query_server_information exists in
 * TaskManager and has not finished; if no such task is registered, it counts as not running.
 */
package com.galrotor.bakapp.tools;

import android.content.Context;

import com.galrotor.bakapp.BackgroundTask;
import com.galrotor.bakapp.TaskManager;

/**
 * 登录状态：启动时的登录任务（query_server_information）是否还在运行
 */
public class StatusChecker {

	private static StatusChecker instance;

	public static synchronized StatusChecker getInstance(Context context) {
		if (instance == null) {
			instance = new StatusChecker();
		}
		return instance;
	}

	/** 登录任务已开始且未结束 */
	public boolean isRunning() {
		BackgroundTask task = TaskManager.getInstance().getTask("query_server_information");
		return task != null && !task.isDone();
	}
}
