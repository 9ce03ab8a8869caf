package com.galrotor.bakapp.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galrotor.bakapp.ui.activity.ChatActivity;
import com.galrotor.bakapp.ui.activity.MaxContactDetail;
import com.galrotor.bakapp.util.ActivityNavigator;
import com.galrotor.bakapp.util.ContactInfo;

/**
 * In chat mode, opens ChatActivity with the contact's chatId under "ChatId". Otherwise opens
 * MaxContactDetail with the contact serialized and "from" set to 32. contact can be null if the
 * row had no item; in chat mode such a row then opens nothing.
 */
class ContactItemClickListener implements View.OnClickListener {
    final SearchableContactAdapter adapter;
    final ContactInfo contact;

    ContactItemClickListener(SearchableContactAdapter adapter, ContactInfo contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(final View v) {
        if (adapter.chatMode) {
            if (contact == null) {
                return;
            }
            Bundle mBundle = new Bundle();
            mBundle.putString("ChatId", contact.chatId);
            ActivityNavigator.switchActivity(adapter.context,
                    ChatActivity.class, mBundle);
        } else {

            Bundle mBundle = new Bundle();
            mBundle.putSerializable("contact", contact);
            mBundle.putInt("from", 32);

            Intent intent = new Intent(adapter.context, MaxContactDetail.class);
            intent.putExtras(mBundle);
            adapter.context.startActivity(intent);
        }
    }
}
