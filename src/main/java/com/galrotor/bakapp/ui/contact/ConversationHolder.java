/*
 * Keeps one conversation row's views, found once at inflation and stored as the row's tag; owner
 * records the adapter that created it.
 */
package com.galrotor.bakapp.ui.contact;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ConversationHolder {
    final ConversationAdapter owner;
    RelativeLayout itemLayout;
    ImageView avatarView;
    ImageView badgeView;
    TextView titleView;
    TextView subtitleView;

    ConversationHolder(ConversationAdapter owner) {
        this.owner = owner;
    }
}
