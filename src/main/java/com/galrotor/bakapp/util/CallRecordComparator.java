/*
 * Orders call records newest first by date, comparing instead of subtracting so long dates cannot
 * overflow an int.
 */
package com.galrotor.bakapp.util;

import java.util.Comparator;

import sqw.max.record.model.CallRecord;

/**
 * 通话记录按时间排序，新的在前
 */
public class CallRecordComparator implements Comparator<CallRecord> {

	public int compare(CallRecord a, CallRecord b) {
		return a.date == b.date ? 0 : a.date > b.date ? -1 : 1;
	}
}
