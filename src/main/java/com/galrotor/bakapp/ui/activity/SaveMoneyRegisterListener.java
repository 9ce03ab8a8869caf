/*
 * Moves from the saved-money screen to UserRegisterApp and finishes HBSaveMoneyActivity, so
 * pressing back from registration does not return to it.
 */
package com.galrotor.bakapp.ui.activity;

import android.view.View;

import com.galrotor.bakapp.util.ActivityNavigator;

class SaveMoneyRegisterListener implements View.OnClickListener {
    final HBSaveMoneyActivity activity;
    
    SaveMoneyRegisterListener(HBSaveMoneyActivity hBSaveMoneyActivity) {
        activity = hBSaveMoneyActivity;
    }
    
    @Override
    public void onClick(View v) {
        ActivityNavigator.switchActivity(activity, UserRegisterApp.class, null);
        activity.finish();
    }
}
