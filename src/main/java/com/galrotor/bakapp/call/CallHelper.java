/*
 * Starts the callback screen with the formatted number as PHONE and the contact name as NAME.
 */
package com.galrotor.bakapp.call;

import android.content.Context;
import android.content.Intent;

import com.galrotor.bakapp.tools.CacheManager;
import com.galrotor.bakapp.util.PhoneUtil;

/**
 * 发起回拨：打开呼叫界面 HBCallBackView，号码（PhoneUtil.format 后，即校验过的样子）放在 PHONE 中，通讯录里的名字放在 NAME 中
 */
class CallHelper {

	static void call(Context context, String number) {
		Intent intent = new Intent(context, HBCallBackView.class);
		intent.putExtra("PHONE", PhoneUtil.format(number));
		// The name is looked up with the unformatted number.
		intent.putExtra("NAME", CacheManager.getContactName(context, number));
		context.startActivity(intent);
	}
}
