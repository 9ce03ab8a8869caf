/*
 * Switches the dial panel between its tab content and number matching as the typed number changes.
 * When there is text, the dial panel is shown and contacts matching the number fill matchAdapter;
 * when the text is empty, the panel returns to the current tab.
 */
package com.galrotor.bakapp.call;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.List;

/**
 * 号码输入框：有号码时显示匹配的联系人，清空后回到当前标签的面板
 */
class DialTextWatcher implements TextWatcher {
	final MaxVoipDialPanel panel;

	DialTextWatcher(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		String number = s.toString();
		if ("".equals(number)) {
			MaxVoipDialPanel.restoreCurrentPanel(panel);
			return;
		}
		MaxVoipDialPanel.showDialPanel(panel);
		List matches = MaxVoipDialPanel.filterContacts(panel, number);
		panel.matchAdapter.setList(matches);
		// The no-match layout appears only when the filter returns an empty list.
		panel.noMatchLayout.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
		// Called only after the list and the empty view have been set.
		MaxVoipDialPanel.markMatchReady(panel);
	}
}
