/*
 * Persists push messages as one JSON array string in the push_store preferences, plus the last
 * shown id. Every operation reads the whole array and changes the list in memory. Mutating
 * operations rewrite it through save, which keeps only the newest MAX entries. The class lock on
 * the read and write methods keeps concurrent read-modify-write cycles from losing updates.
 */
package sqw.max.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.galrotor.bakapp.AppLog;
import com.galrotor.bakapp.bean.PushMessage;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import sqw.max.MaxApplication;

/**
 * 收到的推送消息（最多保留 MAX 条）和最后弹出过的消息 id，存在 push_store 中。
 */
public class PushStore {

	private static final int MAX = 50;

	private static SharedPreferences store() {
		return MaxApplication.getInstance().getSharedPreferences("push_store", Context.MODE_PRIVATE);
	}

	/** 按收到的先后排列 */
	public static synchronized List<PushMessage> getMessages() {
		List<PushMessage> list = new ArrayList<PushMessage>();
		try {
			// A corrupt stored string logs a warning and returns the messages parsed before the
			// error, which may be none.
			JSONArray array = new JSONArray(store().getString("messages", "[]"));
			for (int i = 0; i < array.length(); i++) {
				list.add(new PushMessage(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			AppLog.warn("PushStore: " + e);
		}
		return list;
	}

	/** 保存新消息，已有的 id 跳过；返回真正新加的消息 */
	public static synchronized List<PushMessage> addMessages(List<PushMessage> messages) {
		List<PushMessage> all = getMessages();
		List<PushMessage> added = new ArrayList<PushMessage>();
		for (PushMessage m : messages) {
			boolean known = false;
			for (PushMessage old : all) {
				// Duplicates are detected by id alone, including against messages added earlier in
				// the same call.
				known |= old.getId() == m.getId();
			}
			if (!known) {
				all.add(m);
				added.add(m);
			}
		}
		// Rewrites storage even when nothing new was added.
		save(all);
		return added;
	}

	private static void save(List<PushMessage> all) {
		JSONArray array = new JSONArray();
		try {
			// Keeps the last MAX entries by position, so with 52 entries the first two are
			// dropped.
			for (PushMessage m : all.subList(Math.max(0, all.size() - MAX), all.size())) {
				array.put(m.toJson());
			}
		} catch (JSONException e) {
			AppLog.warn("PushStore: " + e);
		}
		store().edit().putString("messages", array.toString()).commit();
	}

	/** 按 id 换成 message 保存（如已读） */
	public static synchronized void update(PushMessage message) {
		List<PushMessage> all = getMessages();
		for (int i = 0; i < all.size(); i++) {
			// Replaces each entry whose id matches; an unknown id leaves the list unchanged but
			// still rewrites it.
			if (all.get(i).getId() == message.getId()) all.set(i, message);
		}
		save(all);
	}

	/** 该类型的消息，按收到的先后排列 */
	public static List<PushMessage> getPushList(String type) {
		List<PushMessage> list = new ArrayList<PushMessage>();
		for (PushMessage m : getMessages()) {
			if (m.getType().equals(type)) list.add(m);
		}
		return list;
	}

	/** id 最大的消息，没有时为 null */
	public static PushMessage getLatestMessage() {
		PushMessage latest = null;
		for (PushMessage m : getMessages()) {
			// On equal ids the earlier message wins; the result is null only when nothing is
			// stored.
			if (latest == null || m.getId() > latest.getId()) latest = m;
		}
		return latest;
	}

	/** 记下已弹出的消息 id */
	public static void saveShownId(String id) {
		store().edit().putString("shown_id", id).commit();
	}
}
