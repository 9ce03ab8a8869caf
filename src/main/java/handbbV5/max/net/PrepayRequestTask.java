/*
 * Requests a prepay order from the server for recharging an account and runs on a worker thread.
 * run sends the logged-in credentials plus the target account, amount, self-charge flag, function
 * id and app id. It then posts message 5761 with this task on both the success and failure paths.
 * On code 0 it copies the reply's merchant fields into a new PayOrder. Otherwise order stays null
 * and message holds the server's text or the network error.
 */
package handbbV5.max.net;

import android.os.Handler;

import com.galrotor.bakapp.ui.fill.PayOrder;

import org.json.JSONObject;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 微信支付充值的预支付订单（服务器 wxprepay）：给 account 充 amount 元；成功时 order 为下单所需的商户参数。
 * 做完发 5761，obj 为本对象。
 */
public class PrepayRequestTask implements Runnable {
	private final Handler handler;
	private final String account, amount, functionId, appId;
	private final boolean chargeSelf;
	private boolean success;
	private String message;
	/**
	 * Null unless the server returned code 0, so readers should check isSuccess before touching
	 * it.
	 */
	public PayOrder order;

	public PrepayRequestTask(Handler handler, String account, String amount, boolean chargeSelf, String functionId,
			String appId) {
		this.handler = handler;
		this.account = account;
		this.amount = amount;
		this.chargeSelf = chargeSelf;
		this.functionId = functionId;
		this.appId = appId;
	}

	public void run() {
		try {
			// The logged-in account authenticates the request, while charged carries the
			// constructor's account as the one being recharged; chargeself encodes the flag as "1"
			// or "0".
			JSONObject reply = ServerConnection.post("wxprepay", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword(), "charged", account, "amount", amount,
					"chargeself", chargeSelf ? "1" : "0", "fnid", functionId, "appid", appId);
			success = reply.optInt("code", -1) == 0;
			message = reply.optString("msg");
			if (success) {
				order = new PayOrder();
				order.body = reply.optString("body");
				order.mchId = reply.optString("mchid");
				order.nonceStr = reply.optString("noncestr");
				order.notifyUrl = reply.optString("notifyurl");
				order.outTradeNo = reply.optString("outtradeno");
				order.spbillCreateIp = reply.optString("ip");
				order.totalFee = reply.optString("totalfee");
				order.tradeType = reply.optString("tradetype");
				order.timeStamp = reply.optString("timestamp");
				order.signKey = reply.optString("signkey");
			}
		} catch (Exception e) {
			message = ServerConnection.NETWORK_ERROR;
		}
		handler.sendMessage(handler.obtainMessage(5761, this));
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
