/*
 * Confirms a new phone binding by sending the current phone, password, new phone and verification
 * code to the server. It posts one message: PHONE_BOUND when the reply code is 0, otherwise
 * BIND_FAIL. obj is the server's text, or the network-error text when the request throws.
 */
package sqw.max.task;

import android.os.Handler;

import org.json.JSONObject;

import sqw.max.net.ServerConnection;

/**
 * 用验证码确认绑定新手机（"confirmphone"）：账号由当前绑定的手机号认出，另带密码、新手机号和验证码。
 * 绑定成功发 PHONE_BOUND，否则发 BIND_FAIL；obj 都是服务器的提示文字。
 */
public class ConfirmPhoneTask implements Runnable {
	public static final int PHONE_BOUND = 4724;
	public static final int BIND_FAIL = 4725;

	private final Handler handler;
	private final String phone;
	private final String password;
	private final String newPhone;
	private final String captcha;

	public ConfirmPhoneTask(Handler handler, String phone, String password, String newPhone, String captcha) {
		this.handler = handler;
		this.phone = phone;
		this.password = password;
		this.newPhone = newPhone;
		this.captcha = captcha;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("confirmphone", "phone", phone, "password", password,
					"newphone", newPhone, "code", captcha);
			// A reply without a code reads as -1 and reports BIND_FAIL.
			int what = reply.optInt("code", -1) == 0 ? PHONE_BOUND : BIND_FAIL;
			handler.sendMessage(handler.obtainMessage(what, reply.optString("msg")));
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(BIND_FAIL, ServerConnection.NETWORK_ERROR));
		}
	}
}
