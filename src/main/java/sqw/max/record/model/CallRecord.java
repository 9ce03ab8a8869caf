/*
 * Holds one call for display, whether it came from the system call log or from the app's own
 * callback list. The constructor leaves talkTime null, so the code that builds the record fills it
 * in.
 */
package sqw.max.record.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 一次通话：系统通话记录中的，或 app 自己发起的回拨
 */
public class CallRecord {
	public String number;
	/** 通话记录里缓存的联系人名，可能为空 */
	public String name;
	/** 1 呼入，2 呼出，3 未接（同 CallLog.Calls.TYPE） */
	public int type;
	/** 通话时间，毫秒 */
	public long date;
	/** 通话时长的文字；回拨为“省钱电话”，没接通为 CallRecordUtil.NO_ANSWER */
	public String talkTime;

	public CallRecord(String number, String name, int type, long date) {
		this.number = number;
		this.name = name;
		this.type = type;
		this.date = date;
	}

	public String getTalkTime() {
		return talkTime;
	}

	public int getType() {
		return type;
	}

	/** yyyy-MM-dd HH:mm:ss */
	public String getDate() {
		// Builds a new formatter on each call, using the device's default time zone. For example,
		// date 0 in a UTC zone gives 1970-01-01 00:00:00.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(date));
	}
}
