/*
 * Logs in on a worker thread with the given identifier, login type and password, plus client info
 * from TaskManager. run records the server's code and message. Only on code 0 does it also take
 * the user id, bound phone and numeric account. It then posts 4144 with itself on both the success
 * and failure paths, so the receiver decides success from resultCode.
 */
package sqw.max.net;

import android.os.Handler;

import com.galrotor.bakapp.TaskManager;

import org.json.JSONObject;

/**
 * 用账号（loginType 2）或绑定的手机号（loginType 1）加密码登录，完成后发 what=4144，obj 为本任务。
 * resultCode 为 0 表示成功，message 是服务器的说明（如“密码错误”）。
 */
public class LoginTask implements Runnable {

	public int resultCode = -1;
	public String message = "";

	private final Handler handler;
	private final String account;
	private final int loginType;
	private final String password;
	private String userId = "";
	private String phone = "";
	private long accountNumber;

	public LoginTask(Handler handler, String account, int loginType, String password) {
		this.handler = handler;
		this.account = account;
		this.loginType = loginType;
		this.password = password;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("login", "account", account, "password", password,
					"logintype", String.valueOf(loginType), "client", TaskManager.getInstance().getClientInfo());
			resultCode = reply.optInt("code", -1);
			message = reply.optString("msg");
			if (resultCode == 0) {
				userId = reply.optString("userid");
				phone = reply.optString("phone");
				// optLong gives 0 when the key is missing or not numeric.
				accountNumber = reply.optLong("account");
			}
		} catch (Exception e) {
			// Any network or parse failure reports -1 together with the shared error text.
			resultCode = -1;
			message = ServerConnection.NETWORK_ERROR;
		}
		handler.sendMessage(handler.obtainMessage(4144, this));
	}

	public String getUserId() {
		return userId;
	}

	/** 账号绑定的手机号，未绑定时为 "" */
	public String getPhone() {
		return phone;
	}

	public long getAccountNumber() {
		return accountNumber;
	}
}
