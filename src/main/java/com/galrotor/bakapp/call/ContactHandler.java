/*
 * Rebuilds the dial panel's contact state from the contact cache, either on a CONTACTS_LOADED
 * message or through a direct static call from the broadcast receiver. It first refills the
 * visible contact list, then rebuilds the matching list used by dial-pad search, in which each
 * name becomes the digit string typed on the keypad.
 */
package com.galrotor.bakapp.call;

import android.os.Handler;
import android.os.Message;

import com.game.app.model.MatchContact;
import com.galrotor.bakapp.tools.CacheManager;
import com.galrotor.bakapp.util.ContactInfo;

import java.util.Iterator;

/**
 * 联系人加载完成：刷新联系人列表和拨号匹配用的联系人
 */
class ContactHandler extends Handler {
	final MaxVoipDialPanel panel;
	/** 字母 a 到 z 在拨号键上的数字 */
	private static final String KEYS = "22233344455566677778889999";

	ContactHandler(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case CacheManager.CONTACTS_LOADED:
			refreshContacts(panel);
			break;
		default:
			break;
		}
	}

	static void refreshContacts(MaxVoipDialPanel panel) {
		// A null list means the panel has not set up its contact views yet, so nothing is
		// refreshed.
		if (panel.contactInfos == null) {
			return;
		}
		panel.contactInfos.clear();
		panel.contactInfos.addAll(CacheManager.getInstance(panel.context).getContacts());
		panel.contactAdapter.notifyDataSetChanged();
		if (panel.rootView != null) {
			panel.refreshNoContactView();
		}
		panel.allContacts.clear();
		// One MatchContact is added per number, so a contact with two numbers gives two entries
		// and a contact with none gives none.
		for (Iterator it = panel.contactInfos.iterator(); it.hasNext();) {
			ContactInfo contact = (ContactInfo) it.next();
			// The sort key is preferred over the name when building the digit string.
			String pinyin = toKeys(contact.sortKey != null ? contact.sortKey : contact.name);
			for (String number : contact.numbers) {
				panel.allContacts.add(new MatchContact(contact.name, number, pinyin));
			}
		}
		// Set only after allContacts has been fully rebuilt.
		panel.contactsLoaded = true;
	}

	/** 把拼音或英文名里的字母换成拨号键数字，如 "ZHANG 张" -> "94264" */
	static String toKeys(String text) {
		StringBuilder keys = new StringBuilder();
		if (text != null) {
			String lower = text.toLowerCase();
			for (int i = 0; i < lower.length(); i++) {
				char c = lower.charAt(i);
				// Characters outside a to z, such as digits, spaces and Chinese characters, are
				// dropped.
				if (c >= 'a' && c <= 'z') {
					keys.append(KEYS.charAt(c - 'a'));
				}
			}
		}
		return keys.toString();
	}
}
