/*
 * Calls the number behind a tapped row by passing a one-element list holding it, plus the contact
 * name, to MaxContactDetail.chooseNumber.
 */
package com.galrotor.bakapp.call;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人详情：点一个号码的行，呼叫这个号码
 */
class CallClickListener implements View.OnClickListener {
	final MaxContactDetail detail;

	CallClickListener(MaxContactDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		PhoneViewHolder holder = (PhoneViewHolder) v.getTag();
		List<String> chosen = new ArrayList<String>();
		// Row ids start at 4098, so the row with id 4099 maps to index 1, the second number.
		chosen.add(detail.contact.numbers.get(holder.id - 4098));
		MaxContactDetail.chooseNumber(detail, chosen, detail.contact.name);
	}
}
