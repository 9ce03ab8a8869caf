package com.galrotor.bakapp.call;

import android.content.Context;
import android.content.Intent;

/**
 * 发起回拨：打开呼叫界面 HBCallBackView，号码放在 PHONE 中
 */
class CallHelper {

	static void call(Context context, String number) {
		Intent intent = new Intent();
		// 按类名启动，呼叫界面还未编入时这里也能编译
		intent.setClassName(context, "com.galrotor.bakapp.call.HBCallBackView");
		intent.putExtra("PHONE", number);
		context.startActivity(intent);
	}
}
