/*
 * Builds the call history from the records CallRecordUtil returns plus the system call log,
 * grouped by number. load() reads and groups on the calling thread and does not start a thread of
 * its own. It puts the grouped map in a hand-off field and posts this object to the main looper.
 * run() then rebuilds recordCache, the list of the latest record for each number, and the ten
 * numbers with the most calls. Last, it sends RECORDS_LOADED to the single registered handler.
 */
package com.galrotor.bakapp.tools;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog.Calls;

import com.galrotor.bakapp.AppLog;
import com.galrotor.bakapp.util.CallRecordComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sqw.max.record.model.CallRecord;
import sqw.max.record.util.CallRecordUtil;

/**
 * 通话记录（系统的和 app 的回拨）。records 每个号码一条（最近一次），recordCache 为号码 -> 该号码的全部通话，
 * favorites 为通话次数最多的号码。列表只在主线程改动。
 */
public class CallRecordManager implements Runnable {
	/** 通话记录已重新读取 */
	public static final int RECORDS_LOADED = 4104;
	private static final int FAVORITE_MAX = 10;

	private static CallRecordManager instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Only one handler is kept; setting a new one replaces the old one.
	 */
	private Handler handler;
	private final List<CallRecord> records = new ArrayList<CallRecord>();
	private final List<CallRecord> favorites = new ArrayList<CallRecord>();
	private final Map<String, List<CallRecord>> recordCache = new LinkedHashMap<String, List<CallRecord>>();
	/** 工作线程读到的结果，交给主线程的 run() 换入 */
	private Map<String, List<CallRecord>> loaded;

	private CallRecordManager(Context context) {
		this.context = context;
	}

	public static synchronized CallRecordManager getInstance(Context context) {
		if (instance == null) {
			instance = new CallRecordManager(context.getApplicationContext());
		}
		return instance;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public List<CallRecord> getRecords() {
		return records;
	}

	public List<CallRecord> getFavorites() {
		return favorites;
	}

	public Map<String, List<CallRecord>> getRecordCache() {
		return recordCache;
	}

	/** 在工作线程读取系统通话记录和 app 的回拨记录（新的在前），读完后在主线程换入 */
	public void load() {
		// Starts from the app's own records, then appends the system rows to the same list.
		List<CallRecord> all = CallRecordUtil.getRecords(null);
		try {
			Cursor cursor = context.getContentResolver().query(Calls.CONTENT_URI,
					new String[] { Calls.NUMBER, Calls.CACHED_NAME, Calls.TYPE, Calls.DATE }, null, null,
					Calls.DATE + " DESC");
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						CallRecord record = new CallRecord(cursor.getString(0), cursor.getString(1), cursor.getInt(2),
								cursor.getLong(3));
						// Rows with a null or empty number are dropped, so they never form a
						// group.
						if (record.number != null && !"".equals(record.number)) {
							all.add(record);
						}
					}
				} finally {
					cursor.close();
				}
			}
		} catch (SecurityException e) {
			AppLog.warn("no permission to read call log: " + e);
		}
		// Sorting newest first before grouping makes each number's list newest first, and orders
		// the map keys by each number's latest call.
		Collections.sort(all, new CallRecordComparator());
		Map<String, List<CallRecord>> calls = new LinkedHashMap<String, List<CallRecord>>();
		for (CallRecord record : all) {
			List<CallRecord> list = calls.get(record.number);
			if (list == null) {
				list = new ArrayList<CallRecord>();
				calls.put(record.number, list);
			}
			list.add(record);
		}
		// The hand-off field is written here and read in run() on another thread, so both sides
		// use the instance lock.
		synchronized (this) {
			loaded = calls;
		}
		mainHandler.post(this);
	}

	/** 主线程：换入 load() 的结果，通知 handler */
	public void run() {
		synchronized (this) {
			recordCache.clear();
			recordCache.putAll(loaded);
		}
		records.clear();
		for (List<CallRecord> list : recordCache.values()) {
			// Each list is non-empty and newest first, so index 0 is the latest call; for example,
			// a number called at times 5 and 9 contributes its time-9 record.
			records.add(list.get(0));
		}
		favorites.clear();
		favorites.addAll(records);
		// Ranks the latest-per-number records by total call count; the sort is stable, so ties
		// keep recency order. With 14 numbers, the loop then drops the 4 least-called ones,
		// leaving FAVORITE_MAX.
		Collections.sort(favorites, new CallCountComparator(recordCache));
		while (favorites.size() > FAVORITE_MAX) {
			favorites.remove(favorites.size() - 1);
		}
		if (handler != null) {
			handler.sendEmptyMessage(RECORDS_LOADED);
		}
	}

	/** 从系统通话记录和 app 的回拨记录中删除这些号码的全部通话 */
	public void delete(List<CallRecord> selected) {
		// Each selected record stands for its whole number, so every system log row and every app
		// record with that number is deleted.
		for (CallRecord record : selected) {
			try {
				context.getContentResolver().delete(Calls.CONTENT_URI, Calls.NUMBER + "=?",
						new String[] { record.number });
			} catch (SecurityException e) {
				// A missing permission is only logged; the app records and the in-memory entries
				// are still removed.
				AppLog.warn("no permission to delete call log: " + e);
			}
			CallRecordUtil.deleteRecords(record.number);
			recordCache.remove(record.number);
		}
		records.removeAll(selected);
		favorites.removeAll(selected);
	}
}
