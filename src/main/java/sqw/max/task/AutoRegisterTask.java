/*
 * Sends the phone number and client info to the server and keeps the outcome in public fields
 * instead of posting a message. The caller reads those fields after run returns. account and
 * password are set only when the code is 0.
 */
package sqw.max.task;

import org.json.JSONObject;

import sqw.max.net.ServerConnection;

/**
 * 按本机号码自动注册（号码已有账号时取回该账号），由 TaskManager 以 "auto_register" 运行。
 */
public class AutoRegisterTask implements Runnable {

	public int resultCode = -1;
	public String account;
	public String password;
	public String message = "";

	private final String phone;
	private final String clientInfo;

	public AutoRegisterTask(String phone, String clientInfo) {
		this.phone = phone;
		this.clientInfo = clientInfo;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("autoregister", "phone", phone, "client", clientInfo);
			resultCode = reply.optInt("code", -1);
			message = reply.optString("msg");
			if (resultCode == 0) {
				// The null default keeps these fields null, not empty, when a success reply lacks
				// them.
				account = reply.optString("account", null);
				password = reply.optString("password", null);
			}
		} catch (Exception e) {
			resultCode = -1;
			message = ServerConnection.NETWORK_ERROR;
		}
	}

	/** 结果码的说明 */
	public String getResultMessage(int code) {
		// Looks only at the argument. Any non-zero code returns the message stored by the last
		// run.
		return code == 0 ? "注册成功" : message;
	}
}
