/*
 * Sends the stored phone number to the findpwd action on a worker thread, with send set to "0" for
 * ASK and "1" otherwise. It then posts the caller's what, with the result code in arg1 and itself
 * as obj.
 */
package sqw.max.net;

import android.os.Handler;

import org.json.JSONObject;

import sqw.max.data.account.AccountInfo;

/**
 * 找回密码：把 AccountInfo 的手机号发给服务器。what 为 ASK 时只问服务器新密码将发往哪里（不重置）；
 * 其他 what 时服务器重置密码并以短信发出新密码。完成后发 what，arg1 为结果码（0 成功），obj 为本任务。
 */
public class PhoneRequestTask implements Runnable {

	/** 只询问、不重置的请求 */
	public static final int ASK = 4608;

	private final Handler handler;
	private final int what;
	private String message = "";

	public PhoneRequestTask(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	public void run() {
		int code;
		try {
			JSONObject reply = ServerConnection.post("findpwd", "phone", AccountInfo.getPhone(),
					"send", what == ASK ? "0" : "1");
			code = reply.optInt("code", -1);
			message = reply.optString("msg");
		} catch (Exception e) {
			code = -1;
			message = ServerConnection.NETWORK_ERROR;
		}
		// arg1 is -1 after any exception, so receivers can branch on it without reading the
		// message.
		handler.sendMessage(handler.obtainMessage(what, code, 0, this));
	}

	/** 服务器的回答 */
	public String getMessage() {
		return message;
	}
}
