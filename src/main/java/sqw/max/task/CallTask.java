/*
 * Checks with the server whether the given number may be called, using AccountInfo credentials. A
 * zero code posts CALL_ALLOWED with the number itself as obj, so the handler gets back the number
 * to dial. Otherwise CALL_REFUSED carries the server's text, or the network-error text on an
 * exception.
 */
package sqw.max.task;

import android.os.Handler;

import org.json.JSONObject;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 呼叫前向服务器确认当前账号可以打这个号码（账号有效、余额够）。
 * 可以时发 CALL_ALLOWED（obj 为号码），否则发 CALL_REFUSED（obj 为服务器的提示文字）。
 */
public class CallTask implements Runnable {
	public static final int CALL_ALLOWED = 4208;
	public static final int CALL_REFUSED = 4209;

	private final Handler handler;
	private final String number;

	public CallTask(Handler handler, String number) {
		this.handler = handler;
		this.number = number;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("callcheck", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword(), "called", number);
			// A missing code reads as -1 and is treated as refused.
			if (reply.optInt("code", -1) == 0) {
				handler.sendMessage(handler.obtainMessage(CALL_ALLOWED, number));
			} else {
				handler.sendMessage(handler.obtainMessage(CALL_REFUSED, reply.optString("msg")));
			}
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(CALL_REFUSED, ServerConnection.NETWORK_ERROR));
		}
	}
}
