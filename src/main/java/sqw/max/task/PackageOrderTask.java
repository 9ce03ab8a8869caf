/*
 * Orders a package paid from the balance. It sends the account, password, type and package id to
 * the server's order action, followed by any extra name-value pairs. On a zero code it builds the
 * bundle for the result page and posts it as obj. Otherwise it posts the server's text, or the
 * network-error text on an exception.
 */
package sqw.max.task;

import android.os.Bundle;
import android.os.Handler;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 用余额订购一个套餐（服务器的 "order"：type 类别，package 套餐号，再加调用者给的 名, 值，如 numbers 亲情号码、autopay）。
 * 成功发 ORDER_OK，obj 为办理结果页的 extras（TITLE、DETAIL、BANLANCE、DES、ERRORCODE 0）；
 * 不成（如余额不足）发 ORDER_FAIL，obj 为服务器的提示。
 */
public class PackageOrderTask implements Runnable {
	public static final int ORDER_OK = 4866;
	public static final int ORDER_FAIL = 4867;

	private final Handler handler;
	private final List<String> params;

	public PackageOrderTask(Handler handler, String type, String packageId, String... extras) {
		this.handler = handler;
		// Credentials are read when the task is built, not when it runs. Extras must come as name,
		// value pairs so the list keeps alternating names and values.
		params = new ArrayList<String>(Arrays.asList("account", AccountInfo.getAccount(),
				"password", AccountInfo.getPassword(), "type", type, "package", packageId));
		params.addAll(Arrays.asList(extras));
	}

	public void run() {
		try {
			// Sends the whole pair list as one varargs array, in the order it was built.
			JSONObject reply = ServerConnection.post("order", params.toArray(new String[params.size()]));
			if (reply.optInt("code", -1) != 0) {
				handler.sendMessage(handler.obtainMessage(ORDER_FAIL, reply.optString("msg")));
				return;
			}
			Bundle result = new Bundle();
			result.putString("TITLE", reply.optString("title"));
			result.putString("DETAIL", reply.optString("detail"));
			// The balance is placed inside a red font tag between the prefix and the yuan suffix,
			// for display as HTML. For example, 12.5 appears in red.
			result.putString("BANLANCE", "当前余额：<font color=#ff0000>" + reply.optString("balance") + "</font>元");
			result.putString("DES", reply.optString("desc"));
			// A success bundle always carries 0 here.
			result.putInt("ERRORCODE", 0);
			handler.sendMessage(handler.obtainMessage(ORDER_OK, result));
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(ORDER_FAIL, ServerConnection.NETWORK_ERROR));
		}
	}
}
