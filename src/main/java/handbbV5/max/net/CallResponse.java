/*
 * Fetches an exchange page's data on a worker thread and posts itself to the handler as the what
 * given by the caller. run makes one "packages" request with the account, password and type; when
 * code is 0 it reads the points, the explanation lines and the package list. Any exception,
 * including a missing list, marks the result as failed with the network error message. The message
 * is sent once at the end of run whatever happens, so the handler always gets an answer.
 */
package handbbV5.max.net;

import android.os.Handler;

import com.galrotor.bakapp.bean.CallItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 积分兑换页（16 积分兑去显、18 兑亲情套餐）的数据：服务器 packages 给出的当前积分 score、说明 names 和各套餐 items；
 * 做完发 what，obj 为本对象。
 */
public class CallResponse implements Runnable {
	private final Handler handler;
	private final String type;
	private final int what;
	private boolean ok;
	private String message;
	/**
	 * score, names and items stay null unless code is 0 and parsing gets that far.
	 */
	public String score;
	public ArrayList<String> names;
	public ArrayList<CallItem> items;

	public CallResponse(Handler handler, String type, int what) {
		this.handler = handler;
		this.type = type;
		this.what = what;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("packages", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword(), "type", type);
			ok = reply.optInt("code", -1) == 0;
			message = reply.optString("msg");
			if (ok) {
				score = reply.optString("points");
				// Uses the null-safe helper, so missing "lines" gives an empty list.
				names = ChargeResponse.strings(reply.optJSONArray("lines"));
				items = new ArrayList<CallItem>();
				// getJSONArray throws when "list" is missing, so a reply that says success but has
				// no list still ends as a failure.
				JSONArray list = reply.getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					CallItem item = new CallItem();
					item.id = list.getJSONObject(i).optString("id");
					// The label is the name, two spaces, then the price: "Pack A" and "10" give
					// "Pack A  10".
					item.name = list.getJSONObject(i).optString("name") + "  " + list.getJSONObject(i).optString("price");
					items.add(item);
				}
			}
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
