/*
 * Fetches the package list of one type and turns each list entry into a Bundle and the optional
 * lines array into strings. It posts these, together with points and balance, in the data bundle
 * of message 101. Failure posts the caller's code as what, with a text in obj. Subclasses can move
 * the list to another bundle key by overriding listKey.
 */
package sqw.max.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 取某类套餐（14 亲情套餐订购、15 积分兑短信、16 积分兑去显、17 短信包订购、18 积分兑亲情套餐）的列表。
 * 成功发 what=101，数据中 "list" 为各套餐（Bundle：id、name、price、desc），"points" 为当前积分，
 * "balance" 为余额，"lines" 为说明文字；失败发 what=code，obj 为服务器的提示。
 */
public class OrderTask implements Runnable {
	private final Handler handler;
	private final String type;
	/**
	 * Used only for failures. Success always uses 101, so a caller code equal to 101 would make
	 * the two outcomes look alike.
	 */
	private final int code;

	public OrderTask(Handler handler, String type, int code) {
		this.handler = handler;
		this.type = type;
		this.code = code;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("packages", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword(), "type", type);
			if (reply.optInt("code", -1) != 0) {
				handler.sendMessage(handler.obtainMessage(code, reply.optString("msg")));
				return;
			}
			ArrayList<Bundle> list = new ArrayList<Bundle>();
			// Unlike lines, list is required. A reply without it throws, and the failure message
			// then carries the network-error text.
			JSONArray items = reply.getJSONArray("list");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				Bundle meal = new Bundle();
				meal.putString("id", item.optString("id"));
				meal.putString("name", item.optString("name"));
				meal.putString("price", item.optString("price"));
				meal.putString("desc", item.optString("desc"));
				list.add(meal);
			}
			ArrayList<String> lines = new ArrayList<String>();
			JSONArray texts = reply.optJSONArray("lines");
			// Missing lines give an empty list.
			for (int i = 0; texts != null && i < texts.length(); i++) {
				lines.add(texts.getString(i));
			}
			Message msg = handler.obtainMessage(101);
			// Bundle is Parcelable, so the list can be stored as a parcelable array list.
			msg.getData().putParcelableArrayList(listKey(), list);
			msg.getData().putString("points", reply.optString("points"));
			msg.getData().putString("balance", reply.optString("balance"));
			msg.getData().putStringArrayList("lines", lines);
			handler.sendMessage(msg);
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(code, ServerConnection.NETWORK_ERROR));
		}
	}

	/** 套餐列表在数据中的键 */
	protected String listKey() {
		// Overriding this changes only the key of the package list. Points, balance and lines keep
		// their fixed keys.
		return "list";
	}
}
