/*
 * When the user starts dragging the contact list, hides the soft keyboard, clears the search focus
 * and collapses the dial keypad if it is open.
 */
package com.galrotor.bakapp.call;

import android.view.View;
import android.widget.AbsListView;

import sqw.max.MaxApplication;

/**
 * 列表开始滑动：收起输入法和拨号键盘
 */
class ListScrollListener implements AbsListView.OnScrollListener {
	final MaxVoipDialPanel panel;

	ListScrollListener(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a finger drag triggers this; flings and idle states are ignored.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			MaxVoipDialPanel.hideSoftInput(panel);
			MaxVoipDialPanel.clearSearchFocus(panel);
			// tableLayout is static; toggleCallPanel is called only while it is visible, so this
			// path only ever closes the keypad.
			if (MaxVoipDialPanel.tableLayout.getVisibility() == View.VISIBLE) {
				MaxApplication.getInstance().getMainActivity().bottomBar.toggleCallPanel();
			}
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
