/*
 * Logs exceptions at error level, tagged with the reporting class's simple name.
 */
package com.meltezo.game.util;

import android.util.Log;

/**
 * 错误日志
 */
public class ErrorLog {

	/** 以出错类名为标签记录异常 */
	public static void log(Class<?> cls, Throwable e) {
		// String.valueOf turns a missing message into the text "null"; the stack trace is still
		// logged.
		Log.e(cls.getSimpleName(), String.valueOf(e.getMessage()), e);
	}
}
