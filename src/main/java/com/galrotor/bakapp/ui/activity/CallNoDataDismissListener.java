/*
 * Finishes the call activity when the dialog shown for an ok CallResponse lacking names or items
 * is closed.
 */
package com.galrotor.bakapp.ui.activity;

import android.content.DialogInterface;

class CallNoDataDismissListener implements DialogInterface.OnDismissListener {
    final CallHandler handler;
    
    CallNoDataDismissListener(CallHandler callHandler) {
        handler = callHandler;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        handler.activity.finish();
    }
}
