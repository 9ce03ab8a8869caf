/*
 * Loads the exchange menu on a worker thread and always posts itself to the handler as what 4656.
 * Items are read only when the server's code is 0.
 */
package handbbV5.max.net;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import handbbV5.max.common.bean.exchange.ExchangeItem;
import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 积分兑换菜单的项目（服务器 exchange 的 list：名称、代码、有效期）；做完发 4656，obj 为本对象。
 */
public class ExchangeListResponse implements Runnable {
	private final Handler handler;
	private boolean success;
	/**
	 * Final and created empty, so getItems never returns null.
	 */
	private final ArrayList<ExchangeItem> items = new ArrayList<ExchangeItem>();

	public ExchangeListResponse(Handler handler) {
		this.handler = handler;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("exchange", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword());
			success = reply.optInt("code", -1) == 0;
			JSONArray list = reply.optJSONArray("list");
			// Stops at once when code is not 0 or the list is missing; a throw partway through
			// keeps the items already added but sets success to false.
			for (int i = 0; success && list != null && i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				items.add(new ExchangeItem(item.optString("name"), item.optString("code"), item.optString("date")));
			}
		} catch (Exception e) {
			success = false;
		}
		handler.sendMessage(handler.obtainMessage(4656, this));
	}

	public boolean isSuccess() {
		return success;
	}

	public ArrayList<ExchangeItem> getItems() {
		return items;
	}
}
