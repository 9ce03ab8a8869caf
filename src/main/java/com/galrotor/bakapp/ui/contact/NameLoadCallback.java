/*
 * Receives an asynchronously loaded display name for a ContactAdapter row; if a view in the list
 * is still tagged with tag followed by id, it shows tag, two spaces, name and makes the view
 * visible.
 */
package com.galrotor.bakapp.ui.contact;

import android.view.View;
import android.widget.TextView;

import com.galrotor.bakapp.util.TextLoadListener;

class NameLoadCallback implements TextLoadListener {
    final ContactAdapter adapter;

    NameLoadCallback(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTextLoaded(int id, String name, String tag) {
        TextView textView = (TextView) adapter.listView.findViewWithTag(tag + id);

        if (textView != null) {
            textView.setText(tag + "  " + name);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
