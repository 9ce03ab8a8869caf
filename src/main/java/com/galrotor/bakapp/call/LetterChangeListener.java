/*
 * Jumps the contact list to the first contact whose sort key starts with the selected letter and
 * shows that letter in the middle of the screen. run() hides the letter again one second after the
 * latest selection.
 */
package com.galrotor.bakapp.call;

import android.view.View;

import com.galrotor.bakapp.util.ContactInfo;

/**
 * 字母索引：联系人列表跳到该字母开头的第一个联系人，字母在屏幕中间显示一秒
 */
class LetterChangeListener implements LetterSelectListener, Runnable {
	final MaxVoipDialPanel panel;

	LetterChangeListener(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	public void onLetterSelected(String letter) {
		MaxVoipDialPanel.clearSearchFocus(panel);
		panel.letterText.setText(letter);
		panel.letterText.setVisibility(View.VISIBLE);
		// Removing the pending hide first restarts the one-second timer on each new letter.
		panel.handler.removeCallbacks(this);
		panel.handler.postDelayed(this, 1000);
		// "#" 为列表开头，即排序键不以字母开头的联系人
		if ("#".equals(letter)) {
			panel.contactsListView.setSelection(0);
			return;
		}
		for (int i = 0; i < panel.contactInfos.size(); i++) {
			String key = ((ContactInfo) panel.contactInfos.get(i)).sortKey;
			// The sort key is upper-cased, so the letter must be upper case to match; with no
			// match the list stays where it is.
			if (key != null && key.toUpperCase().startsWith(letter)) {
				panel.contactsListView.setSelection(i);
				return;
			}
		}
	}

	/** 隐藏中间的大字母 */
	public void run() {
		panel.letterText.setVisibility(View.GONE);
	}
}
