/*
 * Posts a points-for-credit exchange for the stored account and reports back through the handler.
 * run makes one blocking server call and fills code and message. It then posts a message with the
 * caller's what and this object on both the success and failure paths, so the receiver should read
 * the getters only after that message arrives.
 */
package handbbV5.max.net;

import android.os.Handler;

import org.json.JSONObject;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 用积分兑话费（服务器 exchange，points 为兑换的积分，score 为界面上的当前积分）；做完发 what，obj 为本对象：
 * code 0 为成功，message 为服务器的说明或提示。
 */
public class ExchangeSubmitRequest implements Runnable {
	private final Handler handler;
	private final String score;
	private final String amount;
	private final int what;
	/**
	 * Stays -1 until a reply carries a code; a network failure leaves it at -1 while message gets
	 * the shared error text.
	 */
	private int code = -1;
	private String message;

	public ExchangeSubmitRequest(Handler handler, String score, String amount, int what) {
		this.handler = handler;
		this.score = score;
		this.amount = amount;
		this.what = what;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("exchange", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword(), "points", amount, "score", score);
			code = reply.optInt("code", -1);
			message = reply.optString("msg");
		} catch (Exception e) {
			message = ServerConnection.NETWORK_ERROR;
		}
		handler.sendMessage(handler.obtainMessage(what, this));
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
