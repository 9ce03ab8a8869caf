/*
 * Reloads the contact cache, finds the contact again by its first number, and sends
 * CONTACTS_LOADED with the result to the detail's handler.
 */
package com.galrotor.bakapp.call;

import com.galrotor.bakapp.tools.CacheManager;
import com.galrotor.bakapp.tools.ContactLookup;
import com.galrotor.bakapp.util.ContactInfo;

/**
 * 联系人详情：新建或编辑联系人回来后，重读通讯录，再按号码找这个联系人，交给 handler 刷新
 */
class ActivityResultReloader implements Runnable {
	final MaxContactDetail detail;

	ActivityResultReloader(MaxContactDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		CacheManager.getInstance(detail).run();
		ContactInfo found = ContactLookup.findByNumber(detail.contact.numbers.get(0), detail);
		detail.handler.sendMessage(detail.handler.obtainMessage(CacheManager.CONTACTS_LOADED, found));
	}
}
