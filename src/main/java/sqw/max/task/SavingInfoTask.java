/*
 * Fetches the account's savings statistics from the server's "savings" action and sends them to
 * the handler as a SaveMoneyResponse. When the reply carries a time, it is also saved through
 * CallSavingStore. Each run sends exactly one message; on any exception the response is built from
 * NETWORK_ERROR instead.
 */
package sqw.max.task;

import android.os.Handler;

import org.json.JSONObject;

import handbbV5.max.net.SaveMoneyResponse;
import sqw.max.MaxApplication;
import sqw.max.data.account.AccountInfo;
import sqw.max.data.store.CallSavingStore;
import sqw.max.net.ServerConnection;

/**
 * 向服务器（"savings"）取本账号的省钱统计，发 what=5712，obj 为 SaveMoneyResponse；
 * 取到的通话时间存入本地（CallSavingStore），取不到时省钱页显示本地存下的时间。
 */
public class SavingInfoTask implements Runnable {

	private final Handler handler;

	public SavingInfoTask(Handler handler) {
		this.handler = handler;
	}

	public void run() {
		SaveMoneyResponse response;
		try {
			JSONObject reply = ServerConnection.post("savings", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword());
			response = new SaveMoneyResponse(reply);
			// The time is saved only when present. A non-numeric value makes Long.parseLong throw,
			// and the reply is then replaced by the NETWORK_ERROR response.
			if (response.getTime() != null) {
				CallSavingStore.setSavedTime(MaxApplication.getInstance(), Long.parseLong(response.getTime()));
			}
		} catch (Exception e) {
			response = new SaveMoneyResponse(ServerConnection.NETWORK_ERROR);
		}
		handler.sendMessage(handler.obtainMessage(5712, response));
	}
}
