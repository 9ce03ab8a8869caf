/*
 * Removes whitespace and hyphens, then a leading +86; null gives "". For example, "+86 138-0000"
 * becomes "1380000".
 */
package com.galrotor.bakapp.util;

/**
 * 账号文字：填入登录框的账号或手机号去掉空格、横线和 +86
 */
public class AccountTextUtil {

	public static String formatAccount(String account) {
		if (account == null) return "";
		String s = account.replaceAll("[\\s-]", "");
		return s.startsWith("+86") ? s.substring(3) : s;
	}
}
