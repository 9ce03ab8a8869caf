/*
 * Polls the server's "push" action for messages newer than since, builds a PushMessage from each
 * entry of the reply's "list" array, and stores the batch with PushStore.addMessages. The handler
 * gets what PushStore.addMessages returns, plus a time the caller can pass back as since on the
 * next poll. Each run sends exactly one message to the handler, whether or not the request
 * succeeds.
 */
package sqw.max.task;

import android.os.Handler;

import com.galrotor.bakapp.AppLog;
import com.galrotor.bakapp.bean.PushMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import sqw.max.data.account.AccountInfo;
import sqw.max.data.store.PushStore;
import sqw.max.net.ServerConnection;

/**
 * 取 since（秒）之后的推送消息并存入 PushStore。发 what=4176：obj 为新消息的 List&lt;PushMessage&gt;，
 * arg1 为服务器时间（秒）；失败时 obj 为空表，arg1 仍为 since。
 */
public class PushPollTask implements Runnable {

	private final Handler handler;
	private final String since;

	public PushPollTask(Handler handler, String since) {
		this.handler = handler;
		this.since = since;
	}

	public void run() {
		// Starts empty, so a failed poll reports an empty list rather than null.
		List<PushMessage> added = new ArrayList<PushMessage>();
		int time;
		try {
			// The fallback time is since itself, narrowed to int, so a failed poll hands back the
			// same cursor: since "1700" gives arg1 1700 if the request throws, and a non-numeric
			// since gives 0.
			time = (int) Long.parseLong(since);
		} catch (NumberFormatException e) {
			time = 0;
		}
		try {
			JSONObject reply = ServerConnection.post("push", "account", AccountInfo.getAccount(), "since", since);
			JSONArray list = reply.optJSONArray("list");
			// A missing code reads as -1. Without both a zero code and a list array, added stays
			// empty and time stays at since.
			if (reply.optInt("code", -1) == 0 && list != null) {
				List<PushMessage> messages = new ArrayList<PushMessage>();
				for (int i = 0; i < list.length(); i++) {
					messages.add(new PushMessage(list.getJSONObject(i)));
				}
				added = PushStore.addMessages(messages);
				// The server's time replaces the cursor only on success; if the "time" key is
				// absent, the current value is kept.
				time = (int) reply.optLong("time", time);
			}
		} catch (Exception e) {
			AppLog.warn("PushPollTask: " + e);
		}
		// arg2 is always 0; only arg1 (the time) and obj (the new messages) carry data.
		handler.sendMessage(handler.obtainMessage(4176, time, 0, added));
	}
}
