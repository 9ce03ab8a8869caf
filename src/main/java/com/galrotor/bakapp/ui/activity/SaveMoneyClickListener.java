/*
 * Receives clicks for HBSaveMoneyActivity and switches on the clicked view's id. Every id reaches
 * the default branch, which takes no action.
 */
package com.galrotor.bakapp.ui.activity;

import android.view.View;

class SaveMoneyClickListener implements View.OnClickListener {
    final HBSaveMoneyActivity activity;
    
    SaveMoneyClickListener(HBSaveMoneyActivity hBSaveMoneyActivity) {
        activity = hBSaveMoneyActivity;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
            default:
                break;
        }
    }
}
