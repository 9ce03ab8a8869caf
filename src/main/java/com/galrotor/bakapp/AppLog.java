/*
 * Wraps android.util.Log under one default tag. The debug-level calls (d, log, debug) and
 * verbose-level calls (trace, verbose) are dropped while the static debug flag is off, but info,
 * infoWithTag and warn always write. setDebug changes that flag for the whole process, and
 * printInfo logs its current value.
 */
package com.galrotor.bakapp;

import android.util.Log;

/**
 * 日志工具。调试日志可由拨号指令 *1001# / *1002# 打开或关闭。
 */
public class AppLog {

	private static final String TAG = "bakapp";

	private static boolean debug = true;

	public static void setDebug(boolean on) {
		debug = on;
	}

	public static void printInfo() {
		Log.i(TAG, "debug=" + debug);
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		// String.valueOf turns a null message into the text "null" instead of handing null to Log.
		if (debug) Log.d(tag, String.valueOf(msg));
	}

	public static void log(String msg) {
		d(TAG, msg);
	}

	public static void log(String tag, String msg) {
		d(tag, msg);
	}

	public static void debug(String msg) {
		d(TAG, msg);
	}

	public static void trace(String msg) {
		if (debug) Log.v(TAG, String.valueOf(msg));
	}

	public static void verbose(String msg) {
		trace(msg);
	}

	public static void info(String msg) {
		infoWithTag(TAG, msg);
	}

	public static void infoWithTag(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void warn(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}
}
