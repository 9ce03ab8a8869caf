/*
 * Places a call to the number of the tapped common-number entry through CallHelper.
 */
package com.galrotor.bakapp.call;

import android.view.View;
import android.widget.AdapterView;

/**
 * 常用号码的点击：用回拨呼叫该号码
 */
class CommonlyItemClickListener implements AdapterView.OnItemClickListener {
	final CommonlyItemUsed activity;

	CommonlyItemClickListener(CommonlyItemUsed activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Index 1 of the entry holds the number and index 0 holds the name.
		String[] entry = (String[]) activity.items.get(position);
		CallHelper.call(activity, entry[1]);
	}
}
