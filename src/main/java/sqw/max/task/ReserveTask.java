/*
 * Requests one page of packages of type TYPE from the server's "packages" action, authenticating
 * with the stored account and password. Each package in the reply's "list" becomes a Bundle row,
 * and the optional "lines" array becomes the explanatory text. Both travel in the message's data
 * Bundle rather than in obj. Server refusals and exceptions both end in RESERVE_FAIL, so each run
 * sends one message.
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
 * 取去电显号的套餐（服务器的 type "20"）第 page 页。成功发 what=101，数据中 "list" 为各行（Bundle：title 名称和价格的
 * HTML，subtitle 说明，value 套餐号，code 为 "1" 时预先选中），"lines" 为说明文字；失败发 RESERVE_FAIL，obj 为服务器的提示。
 */
public class ReserveTask implements Runnable {
	public static final int RESERVE_FAIL = 4865;
	/** 去电显号套餐在服务器上的类别 */
	public static final String TYPE = "20";

	private final Handler handler;
	private final String page;

	public ReserveTask(Handler handler, String page) {
		this.handler = handler;
		this.page = page;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("packages", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword(), "type", TYPE, "page", page);
			// A missing code counts as -1, so only an explicit 0 reaches the parsing below.
			if (reply.optInt("code", -1) != 0) {
				handler.sendMessage(handler.obtainMessage(RESERVE_FAIL, reply.optString("msg")));
				return;
			}
			ArrayList<Bundle> list = new ArrayList<Bundle>();
			// "list" is required here: getJSONArray throws when it is absent, which sends
			// RESERVE_FAIL with NETWORK_ERROR instead of an empty list.
			JSONArray items = reply.getJSONArray("list");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				Bundle row = new Bundle();
				// The title is HTML for the caller to render, with two spaces before the coloured
				// price; name "A" and price "5" give "A  <font color=#ff6600>5</font>".
				row.putString("title", item.optString("name") + "  <font color=#ff6600>" + item.optString("price") + "</font>");
				row.putString("subtitle", item.optString("desc"));
				row.putString("value", item.optString("id"));
				// Packages without a "selected" field get "0", so only a server-sent "1"
				// preselects a row.
				row.putString("code", item.optString("selected", "0"));
				list.add(row);
			}
			ArrayList<String> lines = new ArrayList<String>();
			JSONArray texts = reply.optJSONArray("lines");
			// Unlike "list", "lines" is optional, and a missing array gives an empty list.
			for (int i = 0; texts != null && i < texts.length(); i++) {
				lines.add(texts.getString(i));
			}
			// Message.getData creates the Bundle on first use, so the lists can be put straight
			// into it.
			Message msg = handler.obtainMessage(101);
			msg.getData().putParcelableArrayList("list", list);
			msg.getData().putStringArrayList("lines", lines);
			handler.sendMessage(msg);
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(RESERVE_FAIL, ServerConnection.NETWORK_ERROR));
		}
	}
}
