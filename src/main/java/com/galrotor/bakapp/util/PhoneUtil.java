/*
 * Normalises phone numbers into plain digit strings for later checks.
 */
package com.galrotor.bakapp.util;

/**
 * 号码整理
 */
public class PhoneUtil {

	/** 去掉空格、横线等非数字字符，以及手机号前的国家码 86 */
	public static String format(String number) {
		// A null number throws here, because replaceAll is called on it.
		String n = number.replaceAll("[^0-9]", "");
		// Only a 13-digit string starting with 861 loses its prefix: "8613912345678" becomes
		// "13912345678". A landline after 86 is left as it is.
		if (n.length() == 13 && n.startsWith("861")) {
			n = n.substring(2);
		}
		return n;
	}
}
