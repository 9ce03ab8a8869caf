/*
 * Call-record list adapter built on RecordAdapter, which supplies the records and the common row
 * binding. It keeps its own selection list and a selecting flag, and routes clicks through
 * RecordItemClickListener. Every change to the selection redraws the list and posts the new count
 * to the handler.
 */
package com.galrotor.bakapp.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import sqw.max.record.model.CallRecord;

/**
 * 通话记录列表。删除模式下点一行选中或取消，发 SELECT_CHANGED（arg1 为选中数）；
 * 平时点一行发 CALL（obj 为号码）。
 */
public class CallRecordAdapter extends RecordAdapter {
	/** 选中的记录数变了 */
	public static final int SELECT_CHANGED = 4105;
	/** 拨打这一行的号码 */
	public static final int CALL = 4106;

	final Handler handler;
	private final List<CallRecord> selected = new ArrayList<CallRecord>();
	boolean selecting;
	/**
	 * Used only from getView; SimpleDateFormat must not be shared across threads.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	public CallRecordAdapter(Context context, List<CallRecord> records, ListView listView, Handler handler,
			Map<String, List<CallRecord>> recordCache) {
		super(context, records, recordCache);
		this.handler = handler;
		// The adapter installs its own item listener on the list, replacing any listener set
		// before.
		listView.setOnItemClickListener(new RecordItemClickListener(this));
	}

	/** 进入删除模式 */
	public void startSelect() {
		selecting = true;
		notifyDataSetChanged();
	}

	/** 退出删除模式 */
	public void cancelSelect() {
		// Unlike startSelect, this does not redraw; the checkboxes hide on the next
		// notifyDataSetChanged.
		selecting = false;
	}

	public List<CallRecord> getSelectedList() {
		return selected;
	}

	/** 全选或全不选 */
	public void selectAll(boolean all) {
		selected.clear();
		if (all) {
			// Selecting all copies every current record. For example, 5 records give
			// SELECT_CHANGED with arg1 5, and selectAll(false) gives 0.
			selected.addAll(records);
		}
		selectChanged();
	}

	/** 选中或取消一行 */
	final void toggle(int position) {
		CallRecord record = records.get(position);
		// remove returns false when the record was not selected, so the same call both adds and
		// removes; tapping a row twice returns the count to where it was.
		if (!selected.remove(record)) {
			selected.add(record);
		}
		selectChanged();
	}

	private void selectChanged() {
		notifyDataSetChanged();
		handler.obtainMessage(SELECT_CHANGED, selected.size(), 0).sendToTarget();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = bindRecord(position, convertView, parent);
		CallRecord record = records.get(position);
		// Types 1, 2 and 3 give the incoming, outgoing and missed labels. Any other type leaves an
		// empty label before the space and the MM-dd HH:mm date.
		String type = record.type == 1 ? "呼入" : record.type == 2 ? "呼出" : record.type == 3 ? "未接" : "";
		((TextView) view.findViewById(R.id.item_info)).setText(type + " " + dateFormat.format(new Date(record.date)));
		CheckBox check = (CheckBox) view.findViewById(R.id.item_check);
		check.setVisibility(selecting ? View.VISIBLE : View.GONE);
		// The check state is set on every bind because rows are recycled and would otherwise keep
		// a previous row's tick.
		check.setChecked(selected.contains(record));
		return view;
	}
}
