/*
 * Filters the panel's contact list as the search text changes, matching the trimmed, lower-cased
 * text against the name, number and sort key of every cached contact.
 */
package com.galrotor.bakapp.call;

import android.text.Editable;
import android.text.TextWatcher;

import com.galrotor.bakapp.tools.CacheManager;
import com.galrotor.bakapp.util.ContactInfo;

/**
 * 联系人搜索框：按名字、号码或拼音筛选联系人
 */
class DialSearchTextWatcher implements TextWatcher {
	final MaxVoipDialPanel panel;

	DialSearchTextWatcher(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// An empty key matches every contact, because contains("") is true, so clearing the box
		// restores the full list.
		String key = s.toString().trim().toLowerCase();
		panel.contactInfos.clear();
		for (ContactInfo contact : CacheManager.getInstance(panel.context).getContacts()) {
			// && binds tighter than ||, so each field is tested on its own; the number is compared
			// as typed, without lower-casing.
			if (contact.name != null && contact.name.toLowerCase().contains(key)
					|| contact.number.contains(key)
					|| contact.sortKey != null && contact.sortKey.toLowerCase().contains(key)) {
				panel.contactInfos.add(contact);
			}
		}
		panel.contactAdapter.notifyDataSetChanged();
		panel.refreshNoContactView();
	}
}
