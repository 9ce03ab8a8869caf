/*
 * Click handler for one contact row while picking recipients; each tap passes its fixed contact to
 * the adapter's toggle, which selects or unselects it.
 */
package com.galrotor.bakapp.adapter;

import android.view.View;

import com.galrotor.bakapp.util.ContactInfo;

/**
 * 选人时点一行：选中或取消这个联系人
 */
class ContactSelectListener implements View.OnClickListener {
	final ContactAdapter adapter;
	final ContactInfo contact;

	ContactSelectListener(ContactAdapter adapter, ContactInfo contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		adapter.toggle(contact);
	}
}
