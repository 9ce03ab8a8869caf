package handbbV5.max.net;

import org.json.JSONObject;

/**
 * 每日登录的应答：余额、赠送金额、积分和 VIP 等级。
 */
public class BalanceResponse {

	private final boolean success;
	private final String message;
	private final String balance;
	private final String presentMoney;
	private final String integration;
	private final int level;
	private final String levelName;

	public BalanceResponse(JSONObject reply) {
		success = reply.optInt("code", -1) == 0;
		message = reply.optString("msg");
		balance = reply.optString("balance");
		presentMoney = reply.optString("presentmoney");
		integration = reply.optString("integration");
		level = reply.optInt("level");
		levelName = reply.optString("levelname");
	}

	/** 请求失败 */
	public BalanceResponse(String failMessage) {
		success = false;
		message = failMessage;
		balance = presentMoney = integration = levelName = "";
		level = 0;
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
}
