/*
 * Finishes JF2ChargeActivity when the view this listener is attached to is clicked, closing the
 * charge screen.
 */
package com.galrotor.bakapp.ui.activity;

import android.view.View;

class ChargeCloseListener implements View.OnClickListener {
    final JF2ChargeActivity activity;
    
    ChargeCloseListener(JF2ChargeActivity jF2ChargeActivity) {
        activity = jF2ChargeActivity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
