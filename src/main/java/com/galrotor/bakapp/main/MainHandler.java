/*
 * Receives background results for the main screen and stores them. The login result goes to the
 * application. A successful auto-registration saves the account and password in AccountInfo and in
 * default preferences, then loads server info. A failed one is logged and a later register check
 * is scheduled. Push-query results update the unread counters through countNewMessages, which is
 * static so the background service's handler can share the same counting and timestamp logic.
 */
package com.galrotor.bakapp.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.galrotor.bakapp.AppLog;
import com.galrotor.bakapp.bean.PushMessage;

import java.util.List;

import sqw.max.MaxApplication;
import sqw.max.data.account.AccountInfo;
import sqw.max.task.AutoRegisterTask;
import sqw.max.task.LoginResult;

/**
 * 主界面的后台结果：登录（4160）、自动注册（4464）、推送查询（4176）、每日登录（4640）
 */
class MainHandler extends Handler {
	final HBMainScreen screen;

	MainHandler(HBMainScreen hBMainScreen) {
		screen = hBMainScreen;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4160:
			MaxApplication.getInstance().setLoginResult((LoginResult) msg.obj);
			break;
		case 4464: {
			AutoRegisterTask task = (AutoRegisterTask) msg.obj;
			// A resultCode of 0 means success. Any other code is logged with its text and leads to
			// a retry check.
			if (task.resultCode == 0) {
				AccountInfo.setAccount(task.account);
				AccountInfo.setPassword(task.password);
				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(MaxApplication.getInstance()).edit();
				// The values are read back from AccountInfo, so the stored preferences match what
				// AccountInfo holds.
				editor.putString("acc", AccountInfo.getAccount());
				editor.putString("pwd", AccountInfo.getPassword());
				// commit writes synchronously, so the credentials are on disk before
				// loadServerInfo runs.
				editor.commit();
				screen.loadServerInfo();
			} else {
				AppLog.infoWithTag("HBMainScreen", "Auto register failed. " + task.getResultMessage(task.resultCode));
				HBMainScreen.scheduleRegisterCheck(screen);
			}
			break;
		}
		case 4176:
			countNewMessages(screen, msg);
			break;
		case 4640:
			// 余额等在“更多”页显示，这里无需处理
			break;
		default:
			break;
		}
	}

	/** 推送查询结果（4176）：新消息计入未读数，tm 记下服务器时间，下次从这里查起。后台服务的查询也用它 */
	static void countNewMessages(Context context, Message msg) {
		@SuppressWarnings("unchecked")
		List<PushMessage> messages = (List<PushMessage>) msg.obj;
		// The counters accumulate in the unread_num preferences, opened in mode 0 (private).
		SharedPreferences preferences = context.getSharedPreferences("unread_num", 0);
		// Example: three messages, one of them of type busi, add 3 to msg_sum and 1 to msgbusi.
		int busi = 0;
		if (messages != null) {
			for (PushMessage message : messages) {
				if ("busi".equals(message.getType())) {
					busi++;
				}
			}
		}
		SharedPreferences.Editor editor = preferences.edit();
		// A null list leaves both counters untouched, but the timestamp below can still advance.
		if (messages != null) {
			editor.putInt("msg_sum", preferences.getInt("msg_sum", 0) + messages.size());
			editor.putInt("msgbusi", preferences.getInt("msgbusi", 0) + busi);
		}
		// A value of 0 or less keeps the previous tm, so the next poll starts from the last known
		// server time.
		if (msg.arg1 > 0) {
			editor.putString("tm", String.valueOf(msg.arg1));
		}
		editor.commit();
		// Called after commit, once the new counters are stored.
		MaxApplication.getInstance().refreshUnreadCount();
	}
}
