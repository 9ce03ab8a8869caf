/*
 * Handles a pick from a single-choice list of a contact's numbers. It wraps the tapped number in a
 * one-element list and passes it, with the contact name, to MaxContactDetail.chooseNumber.
 */
package com.galrotor.bakapp.call;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人详情：在多个号码的选择框中选中一个后呼叫它
 */
class NumberChoiceListener implements DialogInterface.OnClickListener {
	final MaxContactDetail detail;
	final List numbers;
	final String name;

	NumberChoiceListener(MaxContactDetail detail, List numbers, String name) {
		this.detail = detail;
		this.numbers = numbers;
		this.name = name;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		List<Object> chosen = new ArrayList<Object>();
		// which is the tapped row index and must be within numbers.
		chosen.add(numbers.get(which));
		MaxContactDetail.chooseNumber(detail, chosen, name);
	}
}
