/*
 * Posts the given account and password to the server's "bindinfo" action and relays the outcome to
 * the handler. A nonzero or missing code forwards the server's "msg" text, and a zero code
 * forwards the "info" array as a list of strings. Any exception, from the network or from JSON
 * parsing, becomes NETWORK_ERROR, so each run sends exactly one message.
 */
package sqw.max.task;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import sqw.max.net.ServerConnection;

/**
 * 向服务器取绑定手机页的说明（"bindinfo"）。取到时发 BIND_INFO（obj 为各行文字的 ArrayList），
 * 否则发 BIND_INFO_FAIL（obj 为服务器的提示文字）。
 */
public class QueryBindInfoTask implements Runnable {
	public static final int BIND_INFO = 4720;
	public static final int BIND_INFO_FAIL = 4721;

	private final Handler handler;
	private final String account;
	private final String password;

	public QueryBindInfoTask(Handler handler, String account, String password) {
		this.handler = handler;
		this.account = account;
		this.password = password;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("bindinfo", "account", account, "password", password);
			// A missing code defaults to -1 and is treated as a refusal.
			if (reply.optInt("code", -1) != 0) {
				handler.sendMessage(handler.obtainMessage(BIND_INFO_FAIL, reply.optString("msg")));
				return;
			}
			ArrayList<String> lines = new ArrayList<String>();
			JSONArray info = reply.optJSONArray("info");
			// If the "info" array is absent, the loop never runs and BIND_INFO still goes out with
			// an empty list.
			for (int i = 0; info != null && i < info.length(); i++) {
				// An entry that getString cannot read throws into the catch, and the whole reply
				// turns into BIND_INFO_FAIL.
				lines.add(info.getString(i));
			}
			handler.sendMessage(handler.obtainMessage(BIND_INFO, lines));
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(BIND_INFO_FAIL, ServerConnection.NETWORK_ERROR));
		}
	}
}
