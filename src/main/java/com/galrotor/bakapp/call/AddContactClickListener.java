/*
 * Opens the system insert-contact screen, with nothing prefilled, from the HBChooseContactApp
 * screen.
 */
package com.galrotor.bakapp.call;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * 新建联系人
 */
class AddContactClickListener implements View.OnClickListener {
	final HBChooseContactApp app;

	AddContactClickListener(HBChooseContactApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		app.startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI));
	}
}
