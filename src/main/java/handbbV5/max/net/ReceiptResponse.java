/*
 * Wraps a receipt reply. A missing code counts as failure through the -1 default, and key and text
 * become empty strings when absent.
 */
package handbbV5.max.net;

import org.json.JSONObject;

/**
 * 回执的应答：成功与否、回执文字和它的缓存键名。
 */
public class ReceiptResponse {

	private final boolean success;
	private final String key;
	private final String text;

	public ReceiptResponse(JSONObject reply) {
		success = reply.optInt("code", -1) == 0;
		key = reply.optString("key");
		text = reply.optString("text");
	}

	public boolean isSuccess() {
		return success;
	}

	public String getKey() {
		return key;
	}

	public String getText() {
		return text;
	}
}
