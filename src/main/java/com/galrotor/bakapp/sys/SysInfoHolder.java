/*
 * Holds a context and, on update, asks the application, which must be a MaxApplication, to refresh
 * its unread count.
 */
package com.galrotor.bakapp.sys;

import android.content.Context;

import sqw.max.MaxApplication;

/**
 * 系统信息：界面回到前台时重读未读消息数（省钱页也用作字段类型）
 */
public class SysInfoHolder {
	final Context context;

	public SysInfoHolder(Context context) {
		this.context = context;
	}

	public void update() {
		((MaxApplication) context.getApplicationContext()).refreshUnreadCount();
	}
}
