/*
 * Keeps the views of one SearchableContactAdapter row, found once at inflation and stored as the
 * row's tag for reuse.
 */
package com.galrotor.bakapp.ui.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ContactHolder {
    public TextView nameView;
    public TextView numberView;
    public LinearLayout contentLayout;
    public ImageView avatarView;
    public LinearLayout headerLayout;
    public View dividerView;
}
