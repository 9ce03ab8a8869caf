/*
 * Jumps the chooser's contact list to the first contact whose sort key starts with the chosen
 * letter and shows the letter as a hint, which app.hintHider hides 1.5 seconds later.
 */
package com.galrotor.bakapp.call;

import android.view.View;

import com.galrotor.bakapp.util.ContactInfo;

/**
 * 选联系人的字母索引：列表跳到该字母开头的第一个联系人，字母在中间显示一秒半
 */
class LetterTouchListener implements LetterSelectListener {
	final HBChooseContactApp app;

	LetterTouchListener(HBChooseContactApp app) {
		this.app = app;
	}

	public void onLetterSelected(String letter) {
		HBChooseContactApp.clearSearchFocus(app);
		app.popupHint.setText(letter);
		app.popupHint.setVisibility(View.VISIBLE);
		// Cancelling the pending hide first keeps the hint up until 1.5 seconds after the last of
		// several quick selections.
		app.handler.removeCallbacks(app.hintHider);
		app.handler.postDelayed(app.hintHider, 1500);
		// "#" 为列表开头
		if ("#".equals(letter)) {
			app.contactList.setSelection(0);
			return;
		}
		for (int i = 0; i < app.contacts.size(); i++) {
			String key = ((ContactInfo) app.contacts.get(i)).sortKey;
			// The key is upper-cased, so the letter must be upper case to match; with no match the
			// list stays where it is.
			if (key != null && key.toUpperCase().startsWith(letter)) {
				app.contactList.setSelection(i);
				return;
			}
		}
	}
}
