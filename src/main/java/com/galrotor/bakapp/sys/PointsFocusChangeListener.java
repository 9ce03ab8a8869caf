/*
 * Moves the points field's hint into its tag when the field gains focus, and restores it from the
 * tag when focus is lost.
 */
package com.galrotor.bakapp.sys;

import android.view.View;

/**
 * 积分兑话费的输入框：得到焦点时把提示文字收进 tag 并清空，失去焦点时放回
 */
class PointsFocusChangeListener implements View.OnFocusChangeListener {
	final JF2ChargeActivity activity;

	PointsFocusChangeListener(JF2ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.pointsEdit.setTag(activity.pointsEdit.getHint().toString());
			activity.pointsEdit.setHint("");
		} else {
			// Reads the tag stored by the focus-gain branch, so a focus gain must come before a
			// loss.
			activity.pointsEdit.setHint(activity.pointsEdit.getTag().toString());
		}
	}
}
