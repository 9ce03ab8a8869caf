/*
 * Asks the server to turn one VIP service on or off, using the given credentials, type and status
 * string, on a worker thread. The reply code chooses SWITCH_OK or SWITCH_FAIL, with the server's
 * text as obj. An exception posts SWITCH_FAIL with the network error.
 */
package sqw.max.net;

import android.os.Handler;

import org.json.JSONObject;

/**
 * 打开或关闭 VIP 业务开关（"vipswitch"）：type 1 为去电显号，2 为国际长途；status "1" 开、"0" 关。
 * 服务器照办时发 SWITCH_OK，否则发 SWITCH_FAIL；obj 都是服务器的提示文字。
 */
public class ServiceSwitchTask implements Runnable {
	public static final int SWITCH_OK = 4664;
	public static final int SWITCH_FAIL = 4665;

	private final Handler handler;
	private final String account;
	private final String password;
	private final int type;
	private final String status;

	public ServiceSwitchTask(Handler handler, String account, String password, int type, String status) {
		this.handler = handler;
		this.account = account;
		this.password = password;
		this.type = type;
		this.status = status;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("vipswitch", "account", account, "password", password,
					"type", String.valueOf(type), "status", status);
			// A missing code defaults to -1 and counts as failure.
			int what = reply.optInt("code", -1) == 0 ? SWITCH_OK : SWITCH_FAIL;
			handler.sendMessage(handler.obtainMessage(what, reply.optString("msg")));
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(SWITCH_FAIL, ServerConnection.NETWORK_ERROR));
		}
	}
}
