/*
 * Holds the shown CallRecord list and a map from number to all calls for that number. Subclasses
 * draw rows through bindRecord, which labels each row with the name or number plus a call count.
 */
package com.galrotor.bakapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrotor.bakapp.R;

import java.util.List;
import java.util.Map;

import sqw.max.record.model.CallRecord;

/**
 * 通话记录列表的公共部分：每行一个号码，显示名字（无名时为号码）和通话次数
 */
public abstract class RecordAdapter extends BaseAdapter {
	final Context context;
	final List<CallRecord> records;
	/** 号码 -> 该号码的全部通话 */
	final Map<String, List<CallRecord>> recordCache;

	RecordAdapter(Context context, List<CallRecord> records, Map<String, List<CallRecord>> recordCache) {
		this.context = context;
		this.records = records;
		this.recordCache = recordCache;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 取一行（复用 convertView），填好名字和号码 */
	final View bindRecord(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.dial_list_item, parent, false);
		CallRecord record = records.get(position);
		// A number missing from the cache leaves the name without a count.
		List<CallRecord> calls = recordCache.get(record.number);
		String name = record.name == null || "".equals(record.name) ? record.number : record.name;
		// The count appears only above one call: three calls for a record named Name show "Name
		// (3)", a single call just "Name".
		if (calls != null && calls.size() > 1) {
			name += " (" + calls.size() + ")";
		}
		((TextView) view.findViewById(R.id.item_name)).setText(name);
		((TextView) view.findViewById(R.id.item_number)).setText(record.number);
		return view;
	}
}
