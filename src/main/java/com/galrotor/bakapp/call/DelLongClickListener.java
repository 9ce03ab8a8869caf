/*
 * Long-pressing the delete key clears the whole number at once.
 */
package com.galrotor.bakapp.call;

import android.view.View;

/**
 * 长按删除键：清空号码
 */
class DelLongClickListener implements View.OnLongClickListener {
	final MaxVoipDialPanel panel;

	DelLongClickListener(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean onLongClick(View v) {
		panel.phoneText.setText("");
		// Returning true consumes the long press, so no normal click follows it.
		return true;
	}
}
