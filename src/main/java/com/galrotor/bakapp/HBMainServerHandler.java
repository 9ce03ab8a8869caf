/*
 * Applies main-screen messages on the UI thread. A JSON config object is flattened into the
 * server_config preferences, and a LoginResult is handed to the MaxApplication singleton. Other
 * codes are ignored.
 */
package com.galrotor.bakapp;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import java.util.Iterator;

import sqw.max.MaxApplication;
import sqw.max.task.LoginResult;

/**
 * 服务器配置（4096）存入 server_config；登录结果（4160）交给 MaxApplication
 */
class HBMainServerHandler extends Handler {
	final HBMain activity;

	HBMainServerHandler(HBMain hBMain) {
		activity = hBMain;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4096: {
			if (msg.obj == null) {
				break;
			}
			JSONObject config = (JSONObject) msg.obj;
			SharedPreferences.Editor editor = activity.getSharedPreferences("server_config", 0).edit();
			Iterator<String> keys = config.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Every value is stored as a string through optString, so numbers or nested
				// objects are saved in their text form. Keys that are absent from this config keep
				// their earlier stored values, because the editor is never cleared.
				editor.putString(key, config.optString(key));
			}
			// commit writes synchronously, here on the UI thread.
			editor.commit();
			break;
		}
		case 4160:
			MaxApplication.getInstance().setLoginResult((LoginResult) msg.obj);
			break;
		default:
			break;
		}
	}
}
