/*
 * Wraps a balance query reply in final fields, built either from the server's JSON or from a
 * failure message. Both constructors fill every field, so callers can read any getter without null
 * checks. The two expiry dates use "0" to mean none in both cases.
 */
package handbbV5.max.net;

import org.json.JSONObject;

/**
 * 每日登录的应答：余额、赠送金额、积分和 VIP 等级，余额和赠送金额的到期日。
 * total、couponCount 是另一版查询余额界面读的名字（赠送金额、积分）。
 */
public class BalanceResponse {

	private final boolean success;
	private final String message;
	private final String balance;
	private final String presentMoney;
	private final String integration;
	private final int level;
	private final String levelName;
	private final String total;
	private final int couponCount;
	private final String firstExpire;
	private final String secondExpire;

	public BalanceResponse(JSONObject reply) {
		// A missing code reads as -1, so only an explicit 0 counts as success.
		success = reply.optInt("code", -1) == 0;
		message = reply.optString("msg");
		// optString gives "" for missing keys, and optInt gives 0.
		balance = reply.optString("balance");
		presentMoney = reply.optString("presentmoney");
		integration = reply.optString("integration");
		level = reply.optInt("level");
		levelName = reply.optString("levelname");
		total = reply.optString("total");
		couponCount = reply.optInt("couponcount");
		firstExpire = reply.optString("firstexpire", "0");
		secondExpire = reply.optString("secondexpire", "0");
	}

	/** 请求失败 */
	public BalanceResponse(String failMessage) {
		success = false;
		message = failMessage;
		// Empty strings and zeros match what a reply with all keys missing would give, so a failed
		// request renders like an empty one.
		balance = presentMoney = integration = levelName = total = "";
		firstExpire = secondExpire = "0";
		level = couponCount = 0;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public String getBalance() {
		return balance;
	}

	public String getPresentMoney() {
		return presentMoney;
	}

	public String getIntegration() {
		return integration;
	}

	public int getLevel() {
		return level;
	}

	public String getLevelName() {
		return levelName;
	}

	public String getTotal() {
		return total;
	}

	public int getCouponCount() {
		return couponCount;
	}

	/** 余额到期日，"0" 为无 */
	public String getFirstExpire() {
		return firstExpire;
	}

	/** 赠送金额到期日，"0" 为无 */
	public String getSecondExpire() {
		return secondExpire;
	}
}
