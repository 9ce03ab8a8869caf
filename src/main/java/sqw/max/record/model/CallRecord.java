package sqw.max.record.model;

/**
 * 系统通话记录中的一次通话
 */
public class CallRecord {
	public String number;
	/** 通话记录里缓存的联系人名，可能为空 */
	public String name;
	/** 1 呼入，2 呼出，3 未接（同 CallLog.Calls.TYPE） */
	public int type;
	/** 通话时间，毫秒 */
	public long date;

	public CallRecord(String number, String name, int type, long date) {
		this.number = number;
		this.name = name;
		this.type = type;
		this.date = date;
	}
}
