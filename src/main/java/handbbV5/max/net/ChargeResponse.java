/*
 * Fetches the points-for-credit page on a worker thread and posts itself to the handler as the
 * caller's what. run makes one "exchange" request without a package and copies the points, a
 * labelled balance, the explanation lines, the title and the text. The handler always gets exactly
 * one message, with ok false and the network error message if anything throws.
 */
package handbbV5.max.net;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 积分兑话费页的数据（服务器 exchange，不带兑换项）：当前积分 score、余额 balance、说明 options、标题 title 和文字 text；
 * 做完发 what，obj 为本对象。
 */
public class ChargeResponse implements Runnable {
	private final Handler handler;
	private final int what;
	private boolean ok;
	private String message;
	public String score;
	public CharSequence balance;
	public ArrayList<String> options;
	public String title;
	public String text;

	public ChargeResponse(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	/** JSON 数组中的各行文字（无数组时为空表） */
	static ArrayList<String> strings(JSONArray array) throws Exception {
		ArrayList<String> lines = new ArrayList<String>();
		for (int i = 0; array != null && i < array.length(); i++) {
			lines.add(array.getString(i));
		}
		return lines;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("exchange", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword());
			ok = reply.optInt("code", -1) == 0;
			message = reply.optString("msg");
			// These fields are filled even when code is not 0, so the page can still show them
			// along with the error.
			score = reply.optString("points");
			// The raw balance is put between a fixed label and a currency suffix; a missing
			// balance leaves an empty value between them.
			balance = "账户余额：" + reply.optString("balance") + "元";
			options = strings(reply.optJSONArray("lines"));
			title = reply.optString("title");
			text = reply.optString("text");
		} catch (Exception e) {
			ok = false;
			message = ServerConnection.NETWORK_ERROR;
		}
		handler.sendMessage(handler.obtainMessage(what, this));
	}

	public boolean isOk() {
		return ok;
	}

	public String getMessage() {
		return message;
	}
}
