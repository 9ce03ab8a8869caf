/*
 * Asks the server to place a callback to the given numbers, using the account and password read
 * from AccountInfo at run time. It posts one message, with CALL_OK as what only when the reply
 * code is 0. In every case obj is a text: the server's msg, or the network-error text on an
 * exception.
 */
package sqw.max.request;

import android.os.Handler;

import org.json.JSONObject;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 请服务器回拨：先拨通本机，再接通对方号码（多个号码以逗号隔开为多方通话）。
 * 成功发 CALL_OK，失败发 CALL_FAIL；obj 为服务器的提示文字。
 */
public class CallBackRequest implements Runnable {
	public static final int CALL_OK = 4200;
	public static final int CALL_FAIL = 4201;

	private final Handler handler;
	private final String numbers;

	public CallBackRequest(Handler handler, String numbers) {
		this.handler = handler;
		this.numbers = numbers;
	}

	public void run() {
		// Defaults to failure, so both a non-zero code and an exception send CALL_FAIL.
		int what = CALL_FAIL;
		String message;
		try {
			JSONObject reply = ServerConnection.post("callback", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword(), "called", numbers);
			message = reply.optString("msg");
			if (reply.optInt("code", -1) == 0) {
				what = CALL_OK;
			}
		} catch (Exception e) {
			message = ServerConnection.NETWORK_ERROR;
		}
		handler.sendMessage(handler.obtainMessage(what, message));
	}
}
