/*
 * On a long press, shows a list dialog titled with the contact's name and offering two fixed
 * actions, handing the adapter's handler, the code 12290 and the contact's chatId to DialogUtil.
 */
package com.galrotor.bakapp.ui.contact;

import android.view.View;

import com.galrotor.bakapp.util.ContactInfo;
import com.galrotor.bakapp.util.DialogUtil;

class ContactLongClickListener implements View.OnLongClickListener {
    final SearchableContactAdapter adapter;
    final ContactInfo contact;

    ContactLongClickListener(SearchableContactAdapter adapter, ContactInfo contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public boolean onLongClick(View v) {
        // contact must be non-null here; its chatId is captured once and passed to the dialog.
        final String id = contact.chatId;
        // 显示对话框
        DialogUtil.showListDialog(adapter.context,
                adapter.handler,
                contact.name,
                new String[] {
                        "添加到黑名单", "删除"
                },
                12290,
                id);
        // Consumed, so the click listener does not also fire when the finger lifts.
        return true;
    }
}
