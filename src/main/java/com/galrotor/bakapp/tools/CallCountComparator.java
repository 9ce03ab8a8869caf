/*
 * Orders call records by how many calls their number has in the given number-to-calls map, most
 * calls first; every compared number must be a key in that map.
 */
package com.galrotor.bakapp.tools;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import sqw.max.record.model.CallRecord;

/**
 * 按号码的通话次数从多到少排序
 */
class CallCountComparator implements Comparator<CallRecord> {
	final Map<String, List<CallRecord>> recordCache;

	CallCountComparator(Map<String, List<CallRecord>> recordCache) {
		this.recordCache = recordCache;
	}

	public int compare(CallRecord a, CallRecord b) {
		return recordCache.get(b.number).size() - recordCache.get(a.number).size();
	}
}
