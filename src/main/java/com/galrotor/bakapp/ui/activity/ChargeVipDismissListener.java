package com.galrotor.bakapp.ui.activity;

import android.content.DialogInterface;

import com.galrotor.bakapp.acc.VIPServices;
import com.galrotor.bakapp.util.ActivityNavigator;

class ChargeVipDismissListener implements DialogInterface.OnDismissListener {
    final ChargeSubmitListener listener;
    
    ChargeVipDismissListener(ChargeSubmitListener chargeSubmitListener) {
        listener = chargeSubmitListener;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Opens the VIP专享 screen (VIPServices) and finishes the charge activity after the upgrade dialog closes.
        ActivityNavigator.switchActivity(listener.activity, VIPServices.class, null);
        listener.activity.finish();
    }
}
