package com.galrotor.bakapp.ui.activity;

import android.content.DialogInterface;

class ChargeDismissListener implements DialogInterface.OnDismissListener {
    final JF2ChargeActivity activity;
    
    ChargeDismissListener(JF2ChargeActivity jF2ChargeActivity) {
        activity = jF2ChargeActivity;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Finishes JF2ChargeActivity only if the dialog closes before the first ChargeResponse
        // sets dataLoaded.
        if (!activity.dataLoaded) {
            activity.finish();
        }
    }
}
