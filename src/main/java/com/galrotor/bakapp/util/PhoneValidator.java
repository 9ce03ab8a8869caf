package com.galrotor.bakapp.util;

import android.content.Context;

/**
 * 号码校验。
 */
public class PhoneValidator {

	/** 11 位、以 1 开头的手机号 */
	public static boolean isValidPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/** 主界面退出时调用；校验器不保存状态 */
	public static void reset(Context context) {
	}
}
