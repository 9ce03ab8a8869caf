package com.galrotor.bakapp.ui.activity;

import android.content.DialogInterface;

import com.galrotor.bakapp.ui.DynamicApp;
import com.galrotor.bakapp.util.ActivityNavigator;

class CallVipDismissListener implements DialogInterface.OnDismissListener {
    final CallVipClickListener listener;
    
    CallVipDismissListener(CallVipClickListener callVipClickListener) {
        listener = callVipClickListener;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Opens DynamicApp and finishes the call activity, so back does not return to it.
        ActivityNavigator.switchActivity(listener.activity, DynamicApp.class, null);
        listener.activity.finish();
    }
}
