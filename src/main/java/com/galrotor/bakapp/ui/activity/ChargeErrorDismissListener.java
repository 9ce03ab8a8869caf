/*
 * Finishes the charge activity when the error dialog shown for a non-ok ChargeResponse is closed,
 * reaching the activity through the handler.
 */
package com.galrotor.bakapp.ui.activity;

import android.content.DialogInterface;

class ChargeErrorDismissListener implements DialogInterface.OnDismissListener {
    final ChargeHandler handler;
    
    ChargeErrorDismissListener(ChargeHandler chargeHandler) {
        handler = chargeHandler;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        handler.activity.finish();
    }
}
