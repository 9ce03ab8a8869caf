/*
 * Appends the pressed dial key's character to the number field, mapping each key layout id to one
 * of 0-9, * or #.
 */
package com.galrotor.bakapp.call;

import android.view.View;

import com.galrotor.bakapp.R;

/**
 * 拨号键：0-9、*、# 加到号码后面
 */
class KeypadClickListener implements View.OnClickListener {
	final MaxVoipDialPanel panel;

	KeypadClickListener(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		char key;
		switch (v.getId()) {
		case R.id.one_layout: key = '1'; break;
		case R.id.two_layout: key = '2'; break;
		case R.id.three_layout: key = '3'; break;
		case R.id.four_layout: key = '4'; break;
		case R.id.five_layout: key = '5'; break;
		case R.id.six_layout: key = '6'; break;
		case R.id.seven_layout: key = '7'; break;
		case R.id.eight_layout: key = '8'; break;
		case R.id.nine_layout: key = '9'; break;
		case R.id.zero_layout: key = '0'; break;
		case R.id.mi_layout: key = '*'; break;
		case R.id.jing_layout: key = '#'; break;
		// Clicks from any other view leave the number unchanged.
		default: return;
		}
		MaxVoipDialPanel.clearSearchFocus(panel);
		panel.phoneText.append(String.valueOf(key));
	}
}
