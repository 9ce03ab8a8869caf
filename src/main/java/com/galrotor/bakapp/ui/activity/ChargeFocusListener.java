/*
 * Hides the input field's hint while the field has focus. Gaining focus stores the hint in the
 * view's tag and clears it. Losing focus clears any typed text and restores the hint from the tag.
 */
package com.galrotor.bakapp.ui.activity;

import android.view.View;

class ChargeFocusListener implements View.OnFocusChangeListener {
    final JF2ChargeActivity activity;
    
    ChargeFocusListener(JF2ChargeActivity jF2ChargeActivity) {
        activity = jF2ChargeActivity;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.inputField.setText("");
            activity.inputField.setHint(activity.inputField.getTag().toString());
        } else {
            activity.inputField.setTag(activity.inputField.getHint().toString());
            activity.inputField.setHint("");
        }
    }
}
