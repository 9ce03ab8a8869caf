/*
 * Switches the dial panel between the record, contact and favorite tabs, chosen by the clicked
 * view's id.
 */
package com.galrotor.bakapp.call;

import android.view.View;

import com.galrotor.bakapp.R;

/**
 * 标签：通话记录、联系人、常用联系人
 */
class TabClickListener implements View.OnClickListener {
	final MaxVoipDialPanel panel;

	TabClickListener(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recordTv:
			panel.showRecordPanel();
			break;
		case R.id.contactTv:
			// 界面重建后的列表还没有适配器
			if (panel.contactsListView.getAdapter() == null) {
				// The adapter is attached here on demand and then stays set for later clicks.
				panel.contactsListView.setAdapter(panel.contactAdapter);
			}
			panel.showContactPanel();
			// Refreshed on each switch to the contact tab so the empty view matches the list.
			panel.refreshNoContactView();
			break;
		case R.id.favoriteTv:
			panel.showFavoritePanel();
			break;
		default:
			break;
		}
	}
}
