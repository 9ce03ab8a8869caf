/*
 * Runnable that posts the exit data and the current account to the server under the exit action;
 * any exception is logged and swallowed, so nothing reaches the caller.
 */
package com.galrotor.bakapp.tools;

import android.app.Activity;

import com.galrotor.bakapp.AppLog;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 退出时把 exitData 报给服务器，不回报界面。
 */
public class ExitTask implements Runnable {

	private final String exitData;

	public ExitTask(Activity activity, String exitData) {
		this.exitData = exitData;
	}

	public void run() {
		try {
			ServerConnection.post("exit", "account", AccountInfo.getAccount(), "data", exitData);
		} catch (Exception e) {
			AppLog.warn("ExitTask: " + e);
		}
	}
}
