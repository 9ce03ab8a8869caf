/*
 * Requests a verification code for binding a new phone. It sends the account and password passed
 * to the constructor, not those in AccountInfo. Each run posts one message: CODE_SENT when the
 * code is 0, otherwise CODE_FAIL. obj is the server's text, or the network-error text when the
 * request throws.
 */
package sqw.max.task;

import android.os.Handler;

import org.json.JSONObject;

import sqw.max.net.ServerConnection;

/**
 * 请服务器给要绑定的新手机号发验证码（"changephone"，账号和输入的密码）。发出时发 CODE_SENT，
 * 否则发 CODE_FAIL；obj 都是服务器的提示文字。
 */
public class ChangePhoneTask implements Runnable {
	public static final int CODE_SENT = 4722;
	public static final int CODE_FAIL = 4723;

	private final Handler handler;
	private final String account;
	private final String password;
	private final String newPhone;

	public ChangePhoneTask(Handler handler, String account, String password, String newPhone) {
		this.handler = handler;
		this.account = account;
		this.password = password;
		this.newPhone = newPhone;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("changephone", "account", account, "password", password,
					"newphone", newPhone);
			// A missing code reads as -1 and gives CODE_FAIL.
			int what = reply.optInt("code", -1) == 0 ? CODE_SENT : CODE_FAIL;
			handler.sendMessage(handler.obtainMessage(what, reply.optString("msg")));
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(CODE_FAIL, ServerConnection.NETWORK_ERROR));
		}
	}
}
