/*
 * Fetches the current account's secretary details, using credentials read from AccountInfo at run
 * time. On success it builds a SecretaryInfo from the reply's cid and qq and posts it with
 * SECRETARY_OK. A non-zero or missing code posts SECRETARY_FAIL with the server's text. Any
 * exception posts SECRETARY_FAIL with the network-error text.
 */
package sqw.max.service;

import android.os.Handler;

import org.json.JSONObject;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;
import sqw.max.service.model.SecretaryInfo;

/**
 * 向服务器（"secretary"）取当前账号的小秘书信息。
 * 成功时发 SECRETARY_OK（obj 为 SecretaryInfo），否则发 SECRETARY_FAIL（obj 为服务器的提示文字）。
 */
public class SecretaryInfoTask implements Runnable {
	public static final int SECRETARY_OK = 4212;
	public static final int SECRETARY_FAIL = 4213;

	private final Handler handler;

	public SecretaryInfoTask(Handler handler) {
		this.handler = handler;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("secretary", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword());
			if (reply.optInt("code", -1) != 0) {
				handler.sendMessage(handler.obtainMessage(SECRETARY_FAIL, reply.optString("msg")));
				return;
			}
			SecretaryInfo info = new SecretaryInfo();
			// Missing keys become empty strings, not null.
			info.cid = reply.optString("cid");
			info.qq = reply.optString("qq");
			handler.sendMessage(handler.obtainMessage(SECRETARY_OK, info));
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(SECRETARY_FAIL, ServerConnection.NETWORK_ERROR));
		}
	}
}
