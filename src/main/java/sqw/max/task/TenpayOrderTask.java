/*
 * Places a recharge order through the server's "tenpay" action. The logged-in account
 * authenticates, and the account to be credited and the amount go along as "charged" and "amount".
 * A zero code forwards the order number, a refusal forwards "msg", and any exception forwards
 * NETWORK_ERROR.
 */
package sqw.max.task;

import android.os.Handler;

import org.json.JSONObject;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 财付通充值下单：服务器为要充值的账号记下一笔（未支付的）订单。成功发 ORDER_OK（obj 为订单号），
 * 否则发 ORDER_FAIL（obj 为服务器的提示文字）。
 */
public class TenpayOrderTask implements Runnable {
	public static final int ORDER_OK = 4720;
	public static final int ORDER_FAIL = 4721;

	private final Handler handler;
	private final String account;
	private final String money;

	/**
	 * @param account 要充值的账号
	 * @param money 金额（元）
	 */
	public TenpayOrderTask(Handler handler, String account, String money) {
		this.handler = handler;
		this.account = account;
		this.money = money;
	}

	public void run() {
		try {
			// The payer and the credited account are separate fields, so an order can credit an
			// account other than the logged-in one; money is passed through unchanged as a string.
			JSONObject reply = ServerConnection.post("tenpay", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword(), "charged", account, "amount", money);
			if (reply.optInt("code", -1) == 0) {
				// A zero code with no "order" field still counts as ORDER_OK, with an empty string
				// as obj.
				handler.sendMessage(handler.obtainMessage(ORDER_OK, reply.optString("order")));
			} else {
				handler.sendMessage(handler.obtainMessage(ORDER_FAIL, reply.optString("msg")));
			}
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(ORDER_FAIL, ServerConnection.NETWORK_ERROR));
		}
	}
}
