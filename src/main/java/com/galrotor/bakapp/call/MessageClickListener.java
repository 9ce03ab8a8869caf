/*
 * Handles taps on the SMS conversation list screen. The title bar's left area closes the activity,
 * the right button opens contact selection set up for group sending, and any other view is
 * ignored.
 */
package com.galrotor.bakapp.call;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.R;

/**
 * 省钱短信会话列表的点击：返回；写短信（去选联系人，选完进群发界面）
 */
class MessageClickListener implements View.OnClickListener {
	final HBMessageApp app;

	MessageClickListener(HBMessageApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			app.finish();
			break;
		case R.id.btn_right_layout: {
			Intent intent = new Intent(app, HBChooseContactApp.class);
			// Both extras are always set to true for this entry.
			intent.putExtra("ISMULTSMS", true);
			intent.putExtra("BACKTOSTART", true);
			app.startActivity(intent);
			break;
		}
		default:
			break;
		}
	}
}
