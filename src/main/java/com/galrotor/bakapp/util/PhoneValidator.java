/*
 * Static helpers that check mobile numbers, turn numeric text into an int and shorten long version
 * strings for display.
 */
package com.galrotor.bakapp.util;

import android.content.Context;

/**
 * 号码校验。
 */
public class PhoneValidator {

	/** 11 位、以 1 开头的手机号 */
	public static boolean isValidPhone(String phone) {
		// The whole string must match, so spaces or a +86 prefix make it fail; PhoneUtil.format
		// can strip those first.
		return phone != null && phone.matches("1\\d{10}");
	}

	/** 取出数字串的整数值（如版本号 "604121010"），不是数字时为 0 */
	public static int parseNumber(String text) {
		try {
			// Null text, non-digits and values above Integer.MAX_VALUE all throw and end up in the
			// catch, which returns 0.
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 显示用的版本号：长于 5 位时取第 3、4、5 位，如 "604121010" 为 "4.1.2" */
	public static CharSequence formatVersion(String version) {
		// A string of five characters or fewer, or null, comes back unchanged.
		if (version == null || version.length() <= 5) return version;
		return version.charAt(2) + "." + version.charAt(3) + "." + version.charAt(4);
	}

	/** 主界面退出时调用；校验器不保存状态 */
	public static void reset(Context context) {
	}
}
