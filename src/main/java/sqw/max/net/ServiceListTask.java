/*
 * Fetches the VIP service list with the stored credentials on a worker thread. Code 0 turns each
 * row of the reply's list into a ServiceItem and posts LIST_OK with the whole list. A non-zero
 * code posts LIST_FAIL with the server text, and an exception posts LIST_FAIL with the network
 * error, so the type of obj depends on what.
 */
package sqw.max.net;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import sqw.max.data.account.AccountInfo;

/**
 * 向服务器（"vipservices"）取当前账号的 VIP 业务列表及各业务剩余时间。
 * 成功时发 LIST_OK（obj 为 ServiceItem 的 ArrayList），否则发 LIST_FAIL（obj 为提示文字）。
 */
public class ServiceListTask implements Runnable {
	public static final int LIST_OK = 4662;
	public static final int LIST_FAIL = 4663;

	private final Handler handler;

	public ServiceListTask(Handler handler) {
		this.handler = handler;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("vipservices", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword());
			if (reply.optInt("code", -1) != 0) {
				handler.sendMessage(handler.obtainMessage(LIST_FAIL, reply.optString("msg")));
				return;
			}
			ArrayList<ServiceItem> list = new ArrayList<ServiceItem>();
			JSONArray items = reply.optJSONArray("list");
			// A missing list still posts LIST_OK with an empty list, and absent fields become "".
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject o = items.getJSONObject(i);
				ServiceItem item = new ServiceItem();
				item.title = o.optString("title");
				item.summary = o.optString("summary");
				item.remainTime = o.optString("remain");
				list.add(item);
			}
			handler.sendMessage(handler.obtainMessage(LIST_OK, list));
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(LIST_FAIL, ServerConnection.NETWORK_ERROR));
		}
	}
}
