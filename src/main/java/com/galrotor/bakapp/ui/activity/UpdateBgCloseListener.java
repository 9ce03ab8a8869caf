/*
 * Finishes the HBUpdateBg activity when the view this listener is attached to is clicked.
 */
package com.galrotor.bakapp.ui.activity;

import android.view.View;

class UpdateBgCloseListener implements View.OnClickListener {
    final HBUpdateBg bg;
    
    UpdateBgCloseListener(HBUpdateBg hBUpdateBg) {
        bg = hBUpdateBg;
    }
    
    @Override
    public void onClick(View v) {
        bg.finish();
    }
}
