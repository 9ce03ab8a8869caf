/*
 * Fetches the current account's profile and posts it in the data bundle of PROFILE_OK. The level
 * is stored as an int and the other summary values as strings. The details array is split into
 * three parallel lists. Failure posts PROFILE_FAIL with the server's text, or the network-error
 * text on an exception.
 */
package sqw.max.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 向服务器取当前账号的个人资料（"profile"）。取到时发 PROFILE_OK，数据 Bundle 中 "level"（int）、"levelname"、
 * "balance"、"spent"（本期消费，元）、"phone"（绑定的手机号）及详细条目 "names"、"values"、"notes"（按行对应）；
 * 否则发 PROFILE_FAIL（obj 为服务器的提示文字）。
 */
public class ProfileTask implements Runnable {
	public static final int PROFILE_OK = 4726;
	public static final int PROFILE_FAIL = 4727;

	private final Handler handler;

	public ProfileTask(Handler handler) {
		this.handler = handler;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("profile", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword());
			if (reply.optInt("code", -1) != 0) {
				handler.sendMessage(handler.obtainMessage(PROFILE_FAIL, reply.optString("msg")));
				return;
			}
			Bundle data = new Bundle();
			// A missing level reads as 0.
			data.putInt("level", reply.optInt("level"));
			data.putString("levelname", reply.optString("levelname"));
			data.putString("balance", reply.optString("balance"));
			data.putString("spent", reply.optString("spent"));
			data.putString("phone", reply.optString("phone"));
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			ArrayList<String> notes = new ArrayList<String>();
			JSONArray details = reply.optJSONArray("details");
			// Each detail adds exactly one entry to each list, so index i in names, values and
			// notes describes the same row. An absent details array leaves all three lists empty.
			for (int i = 0; details != null && i < details.length(); i++) {
				JSONObject d = details.getJSONObject(i);
				// A missing key adds an empty string, which keeps the three lists the same length.
				names.add(d.optString("name"));
				values.add(d.optString("value"));
				notes.add(d.optString("note"));
			}
			data.putStringArrayList("names", names);
			data.putStringArrayList("values", values);
			data.putStringArrayList("notes", notes);
			Message msg = handler.obtainMessage(PROFILE_OK);
			msg.setData(data);
			handler.sendMessage(msg);
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(PROFILE_FAIL, ServerConnection.NETWORK_ERROR));
		}
	}
}
