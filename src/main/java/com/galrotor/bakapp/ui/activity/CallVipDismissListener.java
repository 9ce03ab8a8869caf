package com.galrotor.bakapp.ui.activity;

import android.content.DialogInterface;

import com.galrotor.bakapp.acc.VIPServices;
import com.galrotor.bakapp.util.ActivityNavigator;

class CallVipDismissListener implements DialogInterface.OnDismissListener {
    final CallVipClickListener listener;
    
    CallVipDismissListener(CallVipClickListener callVipClickListener) {
        listener = callVipClickListener;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Opens the VIP专享 screen (VIPServices) and finishes the call activity, so back does not return to it.
        ActivityNavigator.switchActivity(listener.activity, VIPServices.class, null);
        listener.activity.finish();
    }
}
