/*
 * Finishes HBSaveMoneyActivity when the view this listener is attached to is clicked, closing the
 * saved-money screen.
 */
package com.galrotor.bakapp.ui.activity;

import android.view.View;

class SaveMoneyCloseListener implements View.OnClickListener {
    final HBSaveMoneyActivity activity;
    
    SaveMoneyCloseListener(HBSaveMoneyActivity hBSaveMoneyActivity) {
        activity = hBSaveMoneyActivity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
