/*
 * Fetches international call rates with the given credentials on a worker thread. On code 0 it
 * fills title, tips and three parallel lists, one entry per row of the reply's list array, then
 * posts RATE_OK with itself. A non-zero code or any exception posts RATE_FAIL with a string as obj
 * instead.
 */
package sqw.max.net;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 向服务器（"rates"）取国际长途资费：标题、以 ';' 分行的提示、各国家/地区的常规资费与省钱王资费。
 * 成功时发 RATE_OK（obj 为本任务，字段已填），否则发 RATE_FAIL（obj 为提示文字）。
 */
public class InternationalRateTask implements Runnable {
	public static final int RATE_OK = 4666;
	public static final int RATE_FAIL = 4667;

	private final Handler handler;
	private final String account;
	private final String password;

	public String title;
	public String tips;
	public final ArrayList<String> countries = new ArrayList<String>();
	public final ArrayList<String> rates = new ArrayList<String>();
	public final ArrayList<String> sqRates = new ArrayList<String>();

	public InternationalRateTask(Handler handler, String account, String password) {
		this.handler = handler;
		this.account = account;
		this.password = password;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("rates", "account", account, "password", password);
			if (reply.optInt("code", -1) != 0) {
				handler.sendMessage(handler.obtainMessage(RATE_FAIL, reply.optString("msg")));
				return;
			}
			title = reply.optString("title");
			tips = reply.optString("tips");
			JSONArray list = reply.optJSONArray("list");
			// A missing list array leaves the three lists empty. They stay aligned because each
			// row adds to all three, using "" for absent fields.
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject row = list.getJSONObject(i);
				countries.add(row.optString("country"));
				rates.add(row.optString("rate"));
				sqRates.add(row.optString("sqrate"));
			}
			handler.sendMessage(handler.obtainMessage(RATE_OK, this));
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(RATE_FAIL, ServerConnection.NETWORK_ERROR));
		}
	}
}
