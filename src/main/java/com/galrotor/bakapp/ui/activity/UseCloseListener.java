/*
 * Finishes HBUseApp only when the clicked view is two_way_pay_back; clicks on any other view that
 * reach this listener are ignored.
 */
package com.galrotor.bakapp.ui.activity;

import android.view.View;

import com.galrotor.bakapp.R;

class UseCloseListener implements View.OnClickListener {
    final HBUseApp app;
    
    UseCloseListener(HBUseApp hBUseApp) {
        app = hBUseApp;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.two_way_pay_back:
                app.finish();
                break;
        
            default:
                break;
        }
    }
    
}
