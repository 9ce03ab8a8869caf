/*
 * Keeps an a_2 token object and the user's phone in the private "tenxun" SharedPreferences file.
 * saveToken writes the token's values under fixed keys, sets status to 1 and records the current
 * account phone. loadToken builds a new a_2 from the same keys, and loadUserPhone reads the phone
 * back.
 */
package com.galrotor.bakapp.wxapi;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.weibo.f.a_2;

import sqw.max.data.account.AccountInfo;

public class TenxunPrefs {
	/**
	 * A shared static handle, reassigned from the passed context on every call.
	 */
	private static SharedPreferences prefs;

	private static String userPhone;

	public static a_2 loadToken(Context context) {
		a_2 accessToken = new a_2();
		prefs = context.getSharedPreferences("tenxun", Context.MODE_PRIVATE);
		// Missing keys load as "" for token, null for the other strings and 0 for status, so a
		// file that saveToken never wrote loads with status 0.
		accessToken.h(prefs.getString("token", ""));
		accessToken.i(prefs.getString("expiresTime", null));
		accessToken.b(prefs.getString("openid", null));
		accessToken.c(prefs.getString("opkey", null));
		accessToken.e(prefs.getString("key", null));
		accessToken.f(prefs.getString("url", null));
		accessToken.a(prefs.getInt("status", 0));
		return accessToken;
	}

	/**
	 * The keys written here must stay the same as the keys read by loadToken, or saved values will
	 * not be found.
	 */
	public static void saveToken(Context context, a_2 token) {
		prefs = context.getSharedPreferences("tenxun", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("token", token.h());
		editor.putString("expiresTime", token.i());
		editor.putString("openid", token.a());
		editor.putString("opkey", token.b());
		editor.putString("key", token.f());
		editor.putString("url", token.g());
		editor.putInt("status", 1);
		editor.putString("UserPhone",AccountInfo.getPhone());
		// commit writes synchronously and blocks the calling thread until the file is saved.
		editor.commit();
	}
	
	public static String loadUserPhone(Context context) {
		prefs = context.getSharedPreferences("tenxun", Context.MODE_PRIVATE);
		// Returns null when no UserPhone has been saved.
		userPhone = prefs.getString("UserPhone", null);	
		return userPhone;
	}
}
