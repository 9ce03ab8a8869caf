/*
 * Reads and writes the saved call time, in seconds, under key saved_time in the call_saving
 * preferences. getSavedTime returns 0 until a value is set, and setSavedTime commits
 * synchronously.
 */
package sqw.max.data.store;

import android.content.Context;

/**
 * 本地存下的省钱通话时间（秒），存在 call_saving 中。
 */
public class CallSavingStore {

	public static long getSavedTime(Context context) {
		return context.getSharedPreferences("call_saving", Context.MODE_PRIVATE).getLong("saved_time", 0);
	}

	public static void setSavedTime(Context context, long seconds) {
		context.getSharedPreferences("call_saving", Context.MODE_PRIVATE).edit().putLong("saved_time", seconds).commit();
	}
}
