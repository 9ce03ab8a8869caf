/*
 * Tapping the search box collapses the dial keypad through the main activity's bottom bar. The
 * toggle is used only while tableLayout is visible.
 */
package com.galrotor.bakapp.call;

import android.view.View;

import sqw.max.MaxApplication;

/**
 * 点搜索框：收起拨号键盘，给输入法让出位置
 */
class SearchClickListener implements View.OnClickListener {
	final MaxVoipDialPanel panel;

	SearchClickListener(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (MaxVoipDialPanel.tableLayout.getVisibility() == View.VISIBLE) {
			MaxApplication.getInstance().getMainActivity().bottomBar.toggleCallPanel();
		}
	}
}
