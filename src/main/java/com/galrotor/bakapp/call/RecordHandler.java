/*
 * Handler for the dial panel's call records. 4099 starts loading, and RECORDS_LOADED refreshes the
 * record and favorite lists and their empty views. SELECT_CHANGED updates the delete count, and
 * CALL dials a chosen number.
 */
package com.galrotor.bakapp.call;

import android.os.Handler;
import android.os.Message;

import com.galrotor.bakapp.adapter.CallRecordAdapter;
import com.galrotor.bakapp.tools.CallRecordManager;

/**
 * 通话记录：4099 开始读取；读完后刷新记录和常用联系人；处理记录列表的选中和点击
 */
class RecordHandler extends Handler {
	final MaxVoipDialPanel panel;

	RecordHandler(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4099:
			MaxVoipDialPanel.loadCallRecords(panel);
			break;
		case CallRecordManager.RECORDS_LOADED:
			// 界面还没建好时，建好后的适配器会直接读到新列表
			if (panel.recordAdapter != null) {
				panel.recordAdapter.notifyDataSetChanged();
				panel.favoriteAdapter.notifyDataSetChanged();
				MaxVoipDialPanel.refreshNoRecordView(panel);
				MaxVoipDialPanel.refreshNoFavoriteView(panel);
			}
			break;
		case CallRecordAdapter.SELECT_CHANGED:
			// arg1 is the selected record count; for example, 3 shows 删除(3).
			panel.confirmTv.setText("删除(" + msg.arg1 + ")");
			break;
		case CallRecordAdapter.CALL:
			// msg.obj is the number as a String. It is written into phoneText before callBegin
			// runs, since callBegin is given only the panel.
			panel.phoneText.setText((String) msg.obj);
			MaxVoipDialPanel.callBegin(panel);
			break;
		default:
			break;
		}
	}
}
