/*
 * Sends an invite text to the given comma-separated numbers through the server, using AccountInfo
 * credentials. It posts INVITE_SENT when the code is 0, otherwise INVITE_FAIL. obj is the server's
 * text, or the network-error text when the request throws.
 */
package sqw.max.task;

import android.os.Handler;

import org.json.JSONObject;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 经服务器给好友发邀请短信（号码以逗号隔开）。服务器收下后发 INVITE_SENT，否则发 INVITE_FAIL；
 * obj 都是服务器的提示文字。
 */
public class InviteSendTask implements Runnable {
	public static final int INVITE_SENT = 4642;
	public static final int INVITE_FAIL = 4643;

	private final Handler handler;
	private final String numbers;
	private final String text;

	public InviteSendTask(Handler handler, String numbers, String text) {
		this.handler = handler;
		this.numbers = numbers;
		this.text = text;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("invite", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword(), "numbers", numbers, "text", text);
			int what = reply.optInt("code", -1) == 0 ? INVITE_SENT : INVITE_FAIL;
			handler.sendMessage(handler.obtainMessage(what, reply.optString("msg")));
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(INVITE_FAIL, ServerConnection.NETWORK_ERROR));
		}
	}
}
