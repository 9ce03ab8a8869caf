/*
 * Reacts to app broadcasts: either contact-loaded action rebuilds the panel's contact data, and
 * either record add or update action reloads the call records. Other actions are ignored.
 */
package com.galrotor.bakapp.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 联系人加载完成时刷新联系人；通话记录有增改时重新读取通话记录
 */
class ContactChangeReceiver extends BroadcastReceiver {
	final MaxVoipDialPanel panel;

	ContactChangeReceiver(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Putting the constant first keeps a null action from throwing.
		if ("sqw_contact_loaded_action".equals(action) || "sqw_match_contact_loaded_action".equals(action)) {
			ContactHandler.refreshContacts(panel);
		} else if ("sqw_add_record_action".equals(action) || "sqw_update_record_action".equals(action)) {
			MaxVoipDialPanel.loadCallRecords(panel);
		}
	}
}
