/*
 * Handles a tap on a conversation row by posting a message with what 100 and the conversation to
 * the adapter's handler. For a type-2 user still flagged unread, it then clears the flag, lowers
 * the stored unread count and refreshes the list.
 */
package com.galrotor.bakapp.ui.contact;

import android.os.Message;
import android.view.View;

import com.galrotor.bakapp.ui.view.MaxMainBottom;

import handbbV5.max.project.im.MaxApplication;

import com.galrotor.bakapp.bean.ConversationItem;

class ConversationClickListener implements View.OnClickListener {
    final ConversationAdapter adapter;
    final int position;

    ConversationClickListener(ConversationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // position was fixed when the row was bound and is looked up in the adapter's current
        // list.
        ConversationItem conversation = adapter.conversations.get(position);

        Message msg = new Message();
        msg.what = 100;
        msg.obj = conversation;
        adapter.handler.sendMessage(msg);

        if (!conversation.isGroup()) {
            if (conversation.getUser().getType() == 2 
                    && adapter.prefs.getBoolean(
                            conversation.getUser().getId(), true)) {
                // Storing false makes the next bind hide this row's badge and stops later taps
                // from decrementing the count again.
                adapter.prefsEditor.putBoolean(conversation.getUser().getId(),
                        false);

                // The count falls back to -1 when absent and never drops below 0. Stored 3
                // becomes 2; the badge is hidden when it reaches 0.
                int unreadCount = adapter.prefs.getInt(
                        MaxMainBottom.UNREAD_COUNT_KEY, -1);
                unreadCount = Math.max(unreadCount - 1, 0);
                adapter.prefsEditor.putInt(MaxMainBottom.UNREAD_COUNT_KEY,
                        unreadCount);

                // commit writes both values synchronously, before the badge check and the refresh.
                adapter.prefsEditor.commit();

                if (unreadCount == 0) {
                    MaxApplication.getInstance().unreadBadge.hide();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
