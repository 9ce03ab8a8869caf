/*
 * Routes a call-record row tap to the adapter. While selecting is set, the row's selection is
 * toggled; otherwise message CALL with the record's number goes to the adapter's handler.
 */
package com.galrotor.bakapp.adapter;

import android.view.View;
import android.widget.AdapterView;

import sqw.max.record.model.CallRecord;

/**
 * 通话记录的点击：删除模式下选中或取消，平时拨打该号码
 */
class RecordItemClickListener implements AdapterView.OnItemClickListener {
	final CallRecordAdapter adapter;

	RecordItemClickListener(CallRecordAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter.selecting) {
			adapter.toggle(position);
		} else {
			CallRecord record = (CallRecord) adapter.getItem(position);
			adapter.handler.obtainMessage(CallRecordAdapter.CALL, record.number).sendToTarget();
		}
	}
}
