/*
 * Holds the savings-statistics reply, built either from a server JSON object or from a failure
 * message alone. Only a code-0 reply keeps calltime, while smscount is read regardless and
 * defaults to 0.
 */
package handbbV5.max.net;

import org.json.JSONObject;

/**
 * 省钱统计的应答：用省钱王通话省下的时间（秒）和发送的省钱短信条数。请求失败时 getTime() 为 null。
 */
public class SaveMoneyResponse {

	private final boolean success;
	private final String message;
	private final String time;
	private final int smsCount;

	public SaveMoneyResponse(JSONObject reply) {
		success = reply.optInt("code", -1) == 0;
		message = reply.optString("msg");
		// The null default means a successful reply without calltime also yields null.
		time = success ? reply.optString("calltime", null) : null;
		smsCount = reply.optInt("smscount");
	}

	/** 请求失败 */
	public SaveMoneyResponse(String failMessage) {
		success = false;
		message = failMessage;
		time = null;
		smsCount = 0;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	/** 省下的通话时间（秒），失败时为 null */
	public String getTime() {
		return time;
	}

	public int getSmsCount() {
		return smsCount;
	}
}
