/*
 * Registers by phone number on a worker thread and posts 4112 with itself when done. Only a code-0
 * reply fills account, password and dropdown. Otherwise account and password stay null and
 * dropdown stays "".
 */
package sqw.max.net;

import android.os.Handler;

import com.galrotor.bakapp.TaskManager;

import org.json.JSONObject;

/**
 * 用手机号注册新账号，完成后发 what=4112，obj 为本任务。
 * message 是给用户看的注册结果（成功时含账号和密码），dropdown 是简短提示。
 */
public class RegisterTask implements Runnable {

	public int resultCode = -1;
	public String account;
	public String password;
	public String message = "";
	public String dropdown = "";

	private final Handler handler;
	private final String phone;

	public RegisterTask(Handler handler, String phone) {
		this.handler = handler;
		this.phone = phone;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("register", "phone", phone,
					"client", TaskManager.getInstance().getClientInfo());
			resultCode = reply.optInt("code", -1);
			message = reply.optString("msg");
			if (resultCode == 0) {
				// The null default keeps these fields null when the reply omits them, instead of
				// optString's usual "".
				account = reply.optString("account", null);
				password = reply.optString("password", null);
				dropdown = reply.optString("dropdown");
			}
		} catch (Exception e) {
			resultCode = -1;
			message = ServerConnection.NETWORK_ERROR;
		}
		handler.sendMessage(handler.obtainMessage(4112, this));
	}
}
