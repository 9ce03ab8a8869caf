/*
 * Keeps one TextPairAdapter row's two text views, stored as the row's tag.
 */
package com.galrotor.bakapp.ui.contact;

import android.widget.TextView;

class TextPairHolder {
    final TextPairAdapter owner;
    public TextView titleView;
    public TextView subtitleView;

    TextPairHolder(TextPairAdapter owner) {
        this.owner = owner;
    }
}
