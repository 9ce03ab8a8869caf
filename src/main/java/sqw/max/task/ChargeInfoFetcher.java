/*
 * Posts the server's charge-info reply unchanged as obj. On any exception it posts a locally built
 * object instead, with code -1, the network-error text and an empty enabled array. Receivers can
 * therefore read the same keys either way.
 */
package sqw.max.task;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 取省钱页的功能信息，发 what=4192，obj 为应答 JSONObject："enabled" 为打开的功能名的 JSONArray。
 * 失败时 code 为 -1，enabled 为空。
 */
public class ChargeInfoFetcher implements Runnable {

	private final Handler handler;
	private final String type;

	public ChargeInfoFetcher(Handler handler, String type) {
		this.handler = handler;
		this.type = type;
	}

	public void run() {
		// Starts as an empty object so the catch block has something to fill when post throws
		// before the assignment.
		JSONObject info = new JSONObject();
		try {
			info = ServerConnection.post("chargeinfo", "type", type, "account", AccountInfo.getAccount());
		} catch (Exception e) {
			try {
				info.put("code", -1).put("msg", ServerConnection.NETWORK_ERROR).put("enabled", new JSONArray());
			} catch (JSONException ignored) {
			}
		}
		handler.sendMessage(handler.obtainMessage(4192, info));
	}
}
