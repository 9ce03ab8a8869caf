/*
 * Shows the given call records with RecordAdapter's shared row binding, taking per-number call
 * counts from the CallRecordManager singleton's record cache.
 */
package com.galrotor.bakapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galrotor.bakapp.tools.CallRecordManager;

import java.util.List;

import sqw.max.record.model.CallRecord;

/**
 * 常用联系人：通话次数最多的号码
 */
public class FavoriteAdapter extends RecordAdapter {

	public FavoriteAdapter(Context context, List<CallRecord> favorites, ListView listView) {
		super(context, favorites, CallRecordManager.getInstance(context).getRecordCache());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row is drawn by bindRecord, so these rows match other call-record lists.
		return bindRecord(position, convertView, parent);
	}
}
