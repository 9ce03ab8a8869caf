/*
 * Looks up a phone number's area on a new background thread and hands the result to a callback on
 * the main thread. A single shared instance holds a main-looper Handler, and each load call starts
 * its own thread. The caller's key comes back unchanged, so the caller can tell which request an
 * answer belongs to, because several loads may finish in any order.
 */
package com.galrotor.bakapp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sqw.max.data.PhoneNumberInfo;

/**
 * 在工作线程里查号码的归属地，查到后在主线程交给回调，带回调用方给的 key
 */
public class NumberAreaLoader {
	private static NumberAreaLoader instance;
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whatever thread posts them.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 查询结果：info[0] 为归属地 */
	public interface Callback {
		void onLoaded(int key, String[] info);
	}

	public static synchronized NumberAreaLoader getInstance() {
		if (instance == null) {
			instance = new NumberAreaLoader();
		}
		return instance;
	}

	/**
	 * The lookup result is passed to the callback exactly as returned; this method does no
	 * checking of its own.
	 */
	public void load(final Context context, final String number, final int key, final Callback callback) {
		new Thread(new Runnable() {
			public void run() {
				// Runs on the worker thread, so the lookup never blocks the UI.
				final String[] info = new PhoneNumberInfo(context).lookup(number);
				mainHandler.post(new Runnable() {
					public void run() {
						callback.onLoaded(key, info);
					}
				});
			}
		}).start();
	}
}
