package com.galrotor.bakapp.ui.activity;

import android.content.DialogInterface;

class CallDismissListener implements DialogInterface.OnDismissListener {
    final JF2CallActivity activity;
    
    CallDismissListener(JF2CallActivity jF2CallActivity) {
        activity = jF2CallActivity;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // dataLoaded becomes true when the first CallResponse arrives. Dismissing the dialog before
        // that finishes the activity.
        if (!activity.dataLoaded) {
            activity.finish();
        }
    }
}
