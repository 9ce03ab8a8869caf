/*
 * Scroll listener for the chat message list. It hides the soft keyboard only when a finger drag
 * starts. Fling, idle and onScroll do nothing.
 */
package com.galrotor.bakapp.call;

import android.widget.AbsListView;

/**
 * 短信记录列表开始拖动时收起软键盘
 */
class MessageScrollListener implements AbsListView.OnScrollListener {
	final HBChatAPP app;

	MessageScrollListener(HBChatAPP app) {
		this.app = app;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			HBChatAPP.hideKeyboard(app);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
