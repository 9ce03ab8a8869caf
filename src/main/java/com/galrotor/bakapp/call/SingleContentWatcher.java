/*
 * Refreshes the single-send counter after each edit from the text length and app.maxLength; for
 * example, 12 characters with a limit of 70 show 12/70. It only displays the count and never trims
 * the text.
 */
package com.galrotor.bakapp.call;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 单发输入框的字数："已输入/可输入"
 */
class SingleContentWatcher implements TextWatcher {
	final HBChatAPP app;

	SingleContentWatcher(HBChatAPP app) {
		this.app = app;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		app.singleCountText.setText(s.length() + "/" + app.maxLength);
	}
}
