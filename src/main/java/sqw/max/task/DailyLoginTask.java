package sqw.max.task;

import android.os.Handler;

import com.galrotor.bakapp.TaskManager;

import handbbV5.max.net.BalanceResponse;
import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 每日登录：用当前账号取余额、赠送金额、积分和等级，发 what=4640，obj 为 BalanceResponse。
 */
public class DailyLoginTask implements Runnable {

	private final Handler handler;

	public DailyLoginTask(Handler handler) {
		this.handler = handler;
	}

	public void run() {
		BalanceResponse response;
		try {
			response = new BalanceResponse(ServerConnection.post("dailylogin", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword(), "client", TaskManager.getInstance().getClientInfo()));
		} catch (Exception e) {
			response = new BalanceResponse(ServerConnection.NETWORK_ERROR);
		}
		handler.sendMessage(handler.obtainMessage(4640, response));
	}
}
