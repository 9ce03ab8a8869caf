/*
 * Fetches the invite-page content of the given type and posts it under the what chosen by the
 * caller. The title, the invite message and the rules list travel in the message's data bundle.
 * Failure uses INFO_FAIL whatever what was passed in, carrying the server's text or the
 * network-error text.
 */
package sqw.max.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 向服务器取邀请好友页的信息（type "5"）。取到时发 what，数据 Bundle 中 "title"、"message"（邀请短信）、
 * "rules"（活动规则，每条一行）；否则发 INFO_FAIL（obj 为服务器的提示文字）。
 */
public class InviteRequestTask implements Runnable {
	/** 邀请好友页用的 what */
	public static final int INVITE_INFO = 4640;
	public static final int INFO_FAIL = 4641;

	private final Handler handler;
	private final String type;
	/**
	 * The caller supplies the success code, for example INVITE_INFO. It needs to differ from
	 * INFO_FAIL so the handler can tell the two outcomes apart.
	 */
	private final int what;

	public InviteRequestTask(Handler handler, String type, int what) {
		this.handler = handler;
		this.type = type;
		this.what = what;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("inviteinfo", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword(), "type", type);
			if (reply.optInt("code", -1) != 0) {
				handler.sendMessage(handler.obtainMessage(INFO_FAIL, reply.optString("msg")));
				return;
			}
			Bundle data = new Bundle();
			data.putString("title", reply.optString("title"));
			data.putString("message", reply.optString("message"));
			ArrayList<String> rules = new ArrayList<String>();
			JSONArray list = reply.optJSONArray("rules");
			// An absent rules array gives an empty list rather than a missing key.
			for (int i = 0; list != null && i < list.length(); i++) {
				rules.add(list.getString(i));
			}
			data.putStringArrayList("rules", rules);
			Message msg = handler.obtainMessage(what);
			msg.setData(data);
			handler.sendMessage(msg);
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(INFO_FAIL, ServerConnection.NETWORK_ERROR));
		}
	}
}
