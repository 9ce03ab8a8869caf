/*
 * Sends a password change request to the server and reports back through one handler message whose
 * obj is this task. The receiver reads resultCode and message from the task itself. A network or
 * parse exception sets the code to -1 and the network-error text.
 */
package sqw.max.net;

import android.os.Handler;

import org.json.JSONObject;

/**
 * 修改密码：账号、原密码和新密码发给服务器（服务器核对原密码），完成后发 what=4576，obj 为本任务。
 */
public class UpdatePwdTask implements Runnable {

	/**
	 * Stays -1 until run finishes. Afterwards it holds the server's code, which is also -1 when
	 * the reply has no code.
	 */
	public int resultCode = -1;
	public String message = "";
	public final String newPassword;

	private final Handler handler;
	private final String account;
	private final String oldPassword;

	public UpdatePwdTask(Handler handler, String account, String oldPassword, String newPassword) {
		this.handler = handler;
		this.account = account;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("updatepwd", "account", account, "password", oldPassword,
					"newpassword", newPassword);
			resultCode = reply.optInt("code", -1);
			message = reply.optString("msg");
		} catch (Exception e) {
			resultCode = -1;
			message = ServerConnection.NETWORK_ERROR;
		}
		// Sent for success and failure alike, only after both result fields have been set.
		handler.sendMessage(handler.obtainMessage(4576, this));
	}
}
