/*
 * Opens MaxContactDetail for a ContactAdapter row, putting the serialized contact under "contact"
 * and 16 under "from" in the extras; the adapter's context starts the activity.
 */
package com.galrotor.bakapp.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galrotor.bakapp.ui.activity.MaxContactDetail;
import com.galrotor.bakapp.util.ContactInfo;

class ContactClickListener implements View.OnClickListener {
    final ContactAdapter adapter;
    final ContactInfo contact;

    ContactClickListener(ContactAdapter adapter, ContactInfo contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(final View v) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("contact", contact);
        mBundle.putInt("from", 16);

        Intent intent = new Intent(adapter.context, MaxContactDetail.class);
        intent.putExtras(mBundle);
        adapter.context.startActivity(intent);
    }
}
