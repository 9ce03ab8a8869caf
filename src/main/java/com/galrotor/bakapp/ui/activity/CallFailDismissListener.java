/*
 * Finishes the call activity when the failure dialog that CallHandler shows for a non-ok
 * CallResponse is closed.
 */
package com.galrotor.bakapp.ui.activity;

import android.content.DialogInterface;

class CallFailDismissListener implements DialogInterface.OnDismissListener {
    final CallHandler handler;
    
    CallFailDismissListener(CallHandler callHandler) {
        handler = callHandler;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        handler.activity.finish();
    }
}
