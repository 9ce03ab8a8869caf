/*
 * Static holder of the current account and per-login values, mirrored to the account_info
 * preferences. load fills account, password, phone and user id from storage. The setters for those
 * four write through with a synchronous commit and store null as "". Remaining count and VIP level
 * live only in memory, so they reset in a new process until set again.
 */
package sqw.max.data.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import sqw.max.MaxApplication;

/**
 * 当前账号：账号、密码和绑定的手机号。每次设置都写入 account_info，启动时由 DataManager 读回。
 */
public class AccountInfo {

	private static String account = "";
	private static String password = "";
	private static String phone = "";
	/** 服务器给账号的用户编号（登录时取得） */
	private static String userId = "";
	/** 一键抢票的剩余次数，每日登录时由服务器给出 */
	private static String remainingCount = "";
	/** VIP 等级，每日登录时由服务器给出；未取到时为 "0"（非 VIP） */
	private static String vipLevel = "0";

	/**
	 * Relies on MaxApplication.getInstance, so the setters and getAgentId must run after the
	 * application's onCreate.
	 */
	private static SharedPreferences store() {
		return MaxApplication.getInstance().getSharedPreferences("account_info", Context.MODE_PRIVATE);
	}

	/** 从 account_info 读回上次保存的账号 */
	public static void load(Context context) {
		SharedPreferences sp = context.getSharedPreferences("account_info", Context.MODE_PRIVATE);
		account = sp.getString("account", "");
		password = sp.getString("password", "");
		phone = sp.getString("phone", "");
		userId = sp.getString("userid", "");
	}

	private static String save(String key, String value) {
		// Null becomes "" so that both the stored value and the in-memory field are never null.
		String v = value == null ? "" : value;
		store().edit().putString(key, v).commit();
		return v;
	}

	public static String getAccount() {
		return account;
	}

	public static void setAccount(String value) {
		account = save("account", value);
	}

	/** 是否已有账号 */
	public static boolean checkId() {
		return !"".equals(account);
	}

	/** 代理商编号（关于界面显示；服务器未给出时为空） */
	public static String getAgentId() {
		// Read straight from storage on each call; this class only reads agent_id.
		return store().getString("agent_id", "");
	}

	public static String getPassword() {
		return password;
	}

	public static void setPassword(String value) {
		password = save("password", value);
	}

	public static String getPhone() {
		return phone;
	}

	public static void setPhone(String value) {
		phone = save("phone", value);
	}

	public static void setUserId(String value) {
		userId = save("userid", value);
	}

	public static String getRemainingCount() {
		return remainingCount;
	}

	public static void setRemainingCount(String value) {
		remainingCount = value;
	}

	public static String getVipLevel() {
		return vipLevel;
	}

	public static void setVipLevel(String value) {
		vipLevel = value;
	}

	/** 本机 SIM 卡的号码，取不到时为 null */
	public static String getPhoneNumber() {
		try {
			TelephonyManager tm = (TelephonyManager) MaxApplication.getInstance()
					.getSystemService(Context.TELEPHONY_SERVICE);
			String number = tm.getLine1Number();
			// Strips a leading +86 country code, so "+8613900139000" becomes "13900139000"; any
			// other format passes through unchanged.
			if (number != null && number.startsWith("+86")) {
				number = number.substring(3);
			}
			return number;
		} catch (SecurityException e) {
			return null;
		}
	}
}
