/*
 * Stores the app's own callbacks as a JSON array string under key "list" in the private
 * "call_records" preferences. It also queries the system call log for a number and turns both
 * sources into CallRecord objects. addRecord, getRecords and deleteRecords are synchronized on the
 * class, so their read-modify-write steps on the stored array do not interleave. deleteRecords
 * rebuilds the array from getRecords(null). The two date helpers parse and format times for
 * display.
 */
package sqw.max.record.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.CallLog.Calls;
import android.support.v4.content.LocalBroadcastManager;

import com.galrotor.bakapp.AppLog;
import com.galrotor.bakapp.util.PhoneUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import sqw.max.MaxApplication;
import sqw.max.record.model.CallRecord;

/**
 * 通话记录：app 自己发起的回拨存在 call_records 中，系统的从通话记录读
 */
public class CallRecordUtil {
	/** 没接通的通话显示的时长 */
	public static final String NO_ANSWER = "未接通";
	/** 回拨电话显示的时长 */
	public static final String CALLBACK = "省钱电话";

	/**
	 * All three list methods go through this, so they read and write the same stored array.
	 */
	private static SharedPreferences store() {
		return MaxApplication.getInstance().getSharedPreferences("call_records", Context.MODE_PRIVATE);
	}

	/** 记下一次回拨（呼出），并发本地广播 sqw_add_record_action */
	public static synchronized void addRecord(String number, String name) {
		try {
			// An absent key reads as an empty array, so the first record starts a new list.
			JSONArray list = new JSONArray(store().getString("list", "[]"));
			// A null name is stored as an empty string. JSONObject.put with a null value drops the
			// key, and getString on read would then throw.
			list.put(new JSONObject().put("number", number).put("name", name == null ? "" : name)
					.put("date", System.currentTimeMillis()));
			// commit writes synchronously, so a later getRecords sees the new entry.
			store().edit().putString("list", list.toString()).commit();
		} catch (Exception e) {
			AppLog.warn("save call record: " + e);
		}
		// Broadcast even when saving failed, so listeners refresh either way.
		LocalBroadcastManager.getInstance(MaxApplication.getInstance()).sendBroadcast(new Intent("sqw_add_record_action"));
	}

	/** app 发起的、打给该号码的回拨；number 为 null 时为全部 */
	public static synchronized List<CallRecord> getRecords(String number) {
		List<CallRecord> records = new ArrayList<CallRecord>();
		try {
			JSONArray list = new JSONArray(store().getString("list", "[]"));
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				// A null argument matches every entry. Otherwise only entries whose stored number
				// equals the formatted argument are returned.
				if (number == null || PhoneUtil.format(number).equals(o.getString("number"))) {
					CallRecord record = new CallRecord(o.getString("number"), o.getString("name"), Calls.OUTGOING_TYPE, o.getLong("date"));
					// Every stored entry is a callback, so the type is outgoing and the duration
					// text is the fixed CALLBACK label.
					record.talkTime = CALLBACK;
					records.add(record);
				}
			}
		} catch (Exception e) {
			// A malformed entry ends the loop, but records read before it are still returned.
			AppLog.warn("read call records: " + e);
		}
		return records;
	}

	/** 删除 app 记下的、打给该号码的回拨 */
	public static synchronized void deleteRecords(String number) {
		// Reads all entries again under the same lock, which works because synchronized is
		// reentrant. It then keeps only entries whose number differs from the formatted argument.
		List<CallRecord> kept = getRecords(null);
		JSONArray list = new JSONArray();
		try {
			for (CallRecord r : kept) {
				if (!r.number.equals(PhoneUtil.format(number))) {
					list.put(new JSONObject().put("number", r.number).put("name", r.name).put("date", r.date));
				}
			}
		} catch (Exception e) {
			AppLog.warn("delete call records: " + e);
		}
		// Written even after an exception, so entries kept before the failure replace the stored
		// list.
		store().edit().putString("list", list.toString()).commit();
	}

	/** 系统通话记录中该号码的通话 */
	public static List<CallRecord> getSystemRecords(Context context, String number) {
		List<CallRecord> records = new ArrayList<CallRecord>();
		try {
			Cursor cursor = context.getContentResolver().query(Calls.CONTENT_URI,
					new String[] { Calls.NUMBER, Calls.CACHED_NAME, Calls.TYPE, Calls.DATE, Calls.DURATION },
					Calls.NUMBER + "=?", new String[] { number }, Calls.DATE + " DESC");
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						CallRecord record = new CallRecord(cursor.getString(0), cursor.getString(1), cursor.getInt(2),
								cursor.getLong(3));
						long seconds = cursor.getLong(4);
						// The duration in seconds becomes mm:ss. For example, 125 gives 02:05 and
						// 3725 gives 62:05, since minutes are not capped. A duration of 0 shows
						// NO_ANSWER.
						record.talkTime = seconds > 0 ? String.format("%02d:%02d", seconds / 60, seconds % 60) : NO_ANSWER;
						records.add(record);
					}
				} finally {
					cursor.close();
				}
			}
		} catch (SecurityException e) {
			// Without call-log permission the query throws, and the list returned is empty.
			AppLog.warn("no permission to read call log: " + e);
		}
		return records;
	}

	public static Date parseDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			// Unparseable text gives the epoch instead of null, so callers need no null check.
			return new Date(0);
		}
	}

	/** 今天的只显示时间，其余显示月日和时间 */
	public static String formatTime(Date date) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		// "Today" means the same year and the same day of year in the default calendar.
		boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
		return new SimpleDateFormat(today ? "今天 HH:mm" : "MM-dd HH:mm").format(date);
	}
}
