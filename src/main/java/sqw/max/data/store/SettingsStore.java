/*
 * Thin accessors over the settings_store preferences. The login count is kept as a string and
 * committed synchronously. Both getters return "" when nothing has been stored.
 */
package sqw.max.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import sqw.max.MaxApplication;

/**
 * 本地设置：登录次数和软电话标志，存在 settings_store 中。
 */
public class SettingsStore {

	private static SharedPreferences store() {
		return MaxApplication.getInstance().getSharedPreferences("settings_store", Context.MODE_PRIVATE);
	}

	public static String getLoginCount() {
		return store().getString("login_count", "");
	}

	public static void setLoginCount(String count) {
		store().edit().putString("login_count", count).commit();
	}

	public static String getSoftPhone() {
		return store().getString("soft_phone", "");
	}
}
