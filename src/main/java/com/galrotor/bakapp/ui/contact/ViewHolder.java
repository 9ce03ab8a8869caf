/*
 * Keeps the views of one ContactAdapter row, including its section header, found once at inflation
 * and stored as the row's tag.
 */
package com.galrotor.bakapp.ui.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
    public TextView nameView;
    public TextView numberView;
    public LinearLayout contentLayout;
    public ImageView avatarView;
    public View dividerView;
    public TextView headerTitleView;
    public LinearLayout headerLayout;
}
