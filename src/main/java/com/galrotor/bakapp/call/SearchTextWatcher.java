/*
 * Filters the chooser's contacts on every edit. It rebuilds app.contacts from the full
 * CacheManager cache, keeping each contact whose name, number or sortKey contains the key, then
 * refreshes the adapter and the empty view.
 */
package com.galrotor.bakapp.call;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.galrotor.bakapp.tools.CacheManager;
import com.galrotor.bakapp.util.ContactInfo;

/**
 * 选联系人的搜索框：按名字、号码或拼音筛选
 */
class SearchTextWatcher implements TextWatcher {
	final HBChooseContactApp app;

	SearchTextWatcher(HBChooseContactApp app) {
		this.app = app;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// The key is trimmed and lowercased, so " Li " matches the name Lin. The number is
		// compared as it is stored.
		String key = s.toString().trim().toLowerCase();
		// The list is cleared first so each edit filters the whole cache rather than the previous
		// result. A blank key matches every contact, because contains("") is true.
		app.contacts.clear();
		for (ContactInfo contact : CacheManager.getInstance(app).getContacts()) {
			if (contact.name != null && contact.name.toLowerCase().contains(key)
					|| contact.number.contains(key)
					|| contact.sortKey != null && contact.sortKey.toLowerCase().contains(key)) {
				app.contacts.add(contact);
			}
		}
		app.adapter.notifyDataSetChanged();
		app.noContactLayout.setVisibility(app.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
