/*
 * Fetches an account's VIP status and copies the reply values onto this task's public fields, then
 * posts the task itself with STATUS_OK. A non-zero or missing code posts STATUS_FAIL with the
 * server's text. Any exception posts STATUS_FAIL with the network-error text. The public fields
 * hold meaningful values only after a STATUS_OK message.
 */
package sqw.max.net;

import android.os.Handler;

import org.json.JSONObject;

/**
 * 向服务器（"vipstatus"）取账号的 VIP专享状态：VIP 等级、亲情套餐与去电显号的剩余天数、显示的号码、
 * 去电显号与国际长途两个开关。成功时发 STATUS_OK（obj 为本任务，字段已填），否则发 STATUS_FAIL（obj 为提示文字）。
 */
public class VipStatusTask implements Runnable {
	public static final int STATUS_OK = 4660;
	public static final int STATUS_FAIL = 4661;

	private final Handler handler;
	private final String account;
	private final String password;

	/** VIP 等级，0 为非 VIP */
	public int level;
	/** 亲情套餐剩余时间，如 "0天" */
	public String familyRemain;
	/** 去电显号剩余时间 */
	public String showNumRemain;
	/** 去电显示的号码 */
	public String number;
	/**
	 * True only when the reply's shownumber is exactly 1. A missing key reads as 0, so it stays
	 * false.
	 */
	public boolean showNumberOn;
	public boolean internationalOn;

	public VipStatusTask(Handler handler, String account, String password) {
		this.handler = handler;
		this.account = account;
		this.password = password;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("vipstatus", "account", account, "password", password);
			// A missing code reads as -1 and counts as failure. Returning here leaves every field
			// unset.
			if (reply.optInt("code", -1) != 0) {
				handler.sendMessage(handler.obtainMessage(STATUS_FAIL, reply.optString("msg")));
				return;
			}
			level = reply.optInt("level");
			familyRemain = reply.optString("family");
			showNumRemain = reply.optString("shownum");
			number = reply.optString("number");
			showNumberOn = reply.optInt("shownumber") == 1;
			internationalOn = reply.optInt("international") == 1;
			handler.sendMessage(handler.obtainMessage(STATUS_OK, this));
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(STATUS_FAIL, ServerConnection.NETWORK_ERROR));
		}
	}
}
