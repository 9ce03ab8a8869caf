/*
 * Opens HBUseApp from the saved-money screen. Unlike the register listener, it leaves
 * HBSaveMoneyActivity running, so back returns to it.
 */
package com.galrotor.bakapp.ui.activity;

import android.view.View;

import com.galrotor.bakapp.util.ActivityNavigator;

class SaveMoneyUseListener implements View.OnClickListener {
    final HBSaveMoneyActivity activity;
    
    SaveMoneyUseListener(HBSaveMoneyActivity hBSaveMoneyActivity) {
        activity = hBSaveMoneyActivity;
    }
    
    @Override
    public void onClick(View v) {
        ActivityNavigator.switchActivity(activity, HBUseApp.class, null);
    }
}
