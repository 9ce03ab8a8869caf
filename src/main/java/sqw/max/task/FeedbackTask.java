/*
 * Sends the feedback text and the selected options to the server, using AccountInfo credentials.
 * It posts one message: FEEDBACK_OK when the code is 0, otherwise FEEDBACK_FAIL, including on an
 * exception. obj is a text in every case, either the server's msg or the network-error text.
 */
package sqw.max.task;

import android.os.Handler;

import org.json.JSONObject;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 把意见反馈（文字和所选问题，问题以逗号隔开）交给服务器（"feedback"）。
 * 收下时发 FEEDBACK_OK，否则发 FEEDBACK_FAIL；obj 都是服务器的提示文字。
 */
public class FeedbackTask implements Runnable {
	public static final int FEEDBACK_OK = 4668;
	public static final int FEEDBACK_FAIL = 4669;

	private final Handler handler;
	private final String text;
	private final String options;

	public FeedbackTask(Handler handler, String text, String options) {
		this.handler = handler;
		this.text = text;
		this.options = options;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("feedback", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword(), "text", text, "options", options);
			int what = reply.optInt("code", -1) == 0 ? FEEDBACK_OK : FEEDBACK_FAIL;
			handler.sendMessage(handler.obtainMessage(what, reply.optString("msg")));
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(FEEDBACK_FAIL, ServerConnection.NETWORK_ERROR));
		}
	}
}
