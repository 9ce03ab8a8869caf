/*
 * Closes JF2CallActivity by finishing it when the view this listener is attached to is clicked.
 */
package com.galrotor.bakapp.ui.activity;

import android.view.View;

class CallCloseListener implements View.OnClickListener {
    final JF2CallActivity activity;
    
    CallCloseListener(JF2CallActivity jF2CallActivity) {
        activity = jF2CallActivity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
