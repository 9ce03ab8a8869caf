/*
 * Turns messages posted from the HBUseApp screen into actions: what 1 calls performFirstAction,
 * what 2 calls performSecondAction, and other codes are ignored.
 */
package com.galrotor.bakapp.ui.activity;

import android.os.Handler;
import android.os.Message;

class UseHandler extends Handler {
    final HBUseApp app;
    
    UseHandler(HBUseApp hBUseApp) {
        app = hBUseApp;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0x01) {
            app.performFirstAction();
        } else if (msg.what == 0x02) {
            app.performSecondAction();
        }
    }
    
}
