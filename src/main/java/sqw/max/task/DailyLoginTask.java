/*
 * Performs the daily login with the stored credentials and client info and wraps the reply in a
 * BalanceResponse. On success it saves the ticket count and level into AccountInfo before posting
 * the response. On an exception it posts a BalanceResponse built from the network-error text and
 * leaves AccountInfo unchanged.
 */
package sqw.max.task;

import android.os.Handler;

import com.galrotor.bakapp.TaskManager;

import org.json.JSONObject;

import handbbV5.max.net.BalanceResponse;
import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 每日登录：用当前账号取余额、赠送金额、积分、等级和一键抢票的剩余次数（次数和等级存入 AccountInfo），发 what=4640，obj 为 BalanceResponse。
 */
public class DailyLoginTask implements Runnable {

	private final Handler handler;

	public DailyLoginTask(Handler handler) {
		this.handler = handler;
	}

	public void run() {
		BalanceResponse response;
		try {
			JSONObject reply = ServerConnection.post("dailylogin", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword(), "client", TaskManager.getInstance().getClientInfo());
			response = new BalanceResponse(reply);
			if (response.isSuccess()) AccountInfo.setRemainingCount(reply.optString("tickets"));
			// The level is saved as its decimal string form.
			if (response.isSuccess()) AccountInfo.setVipLevel(String.valueOf(response.getLevel()));
		} catch (Exception e) {
			response = new BalanceResponse(ServerConnection.NETWORK_ERROR);
		}
		handler.sendMessage(handler.obtainMessage(4640, response));
	}
}
