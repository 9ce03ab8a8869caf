/*
 * Click handler that starts TipsHelpActivity from the CommonlyItemUsed screen, passing no extras.
 */
package com.galrotor.bakapp.call;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.myapp.TipsHelpActivity;

/**
 * “订票说明”按钮：打开电话订票流程说明
 */
class BookingNoteClickListener implements View.OnClickListener {
	final CommonlyItemUsed activity;

	BookingNoteClickListener(CommonlyItemUsed activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, TipsHelpActivity.class));
	}
}
