package com.galrotor.bakapp.util;

/**
 * 号码校验
 */
public class ValidateUtil {

	/** 11 位手机号，或带区号的固话（0 开头，共 10 到 12 位） */
	public static boolean isPhoneNumber(String number) {
		return number != null && number.matches("1\\d{10}|0\\d{9,11}");
	}
}
