/*
 * Puts an asynchronously loaded avatar into a ContactAdapter row: it finds the ImageView in the
 * adapter's list tagged with the decimal string of tag, and changes nothing if that view or the
 * drawable is missing.
 */
package com.galrotor.bakapp.ui.contact;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galrotor.bakapp.util.DrawableLoadListener;

class AvatarLoadCallback implements DrawableLoadListener {
    final ContactAdapter adapter;

    AvatarLoadCallback(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawableLoaded(int id, Drawable d, int tag) {
        ImageView imageView = (ImageView) adapter.listView.findViewWithTag("" + tag);

        if (imageView != null && d != null) {
            imageView.setImageDrawable(d);
        }
    }
}
