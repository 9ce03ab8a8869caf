/*
 * Finishes the HBShowTipsApp activity when the view this listener is attached to is clicked.
 */
package com.galrotor.bakapp.ui.activity;

import android.view.View;

class ShowTipsCloseListener implements View.OnClickListener {
    final HBShowTipsApp app;
    
    ShowTipsCloseListener(HBShowTipsApp tipsApp) {
        app = tipsApp;
    }
    
    @Override
    public void onClick(View v) {
        app.finish();
    }
    
}
