package com.galrotor.bakapp.ui.activity;

import android.content.DialogInterface;

import com.galrotor.bakapp.ui.DynamicApp;
import com.galrotor.bakapp.util.ActivityNavigator;

class ChargeVipDismissListener implements DialogInterface.OnDismissListener {
    final ChargeSubmitListener listener;
    
    ChargeVipDismissListener(ChargeSubmitListener chargeSubmitListener) {
        listener = chargeSubmitListener;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Opens DynamicApp and finishes the charge activity after the upgrade dialog closes.
        ActivityNavigator.switchActivity(listener.activity, DynamicApp.class, null);
        listener.activity.finish();
    }
}
