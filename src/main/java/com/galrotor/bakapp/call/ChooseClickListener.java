/*
 * Handles the title-bar and confirm clicks of the contact chooser, checking three cases in order:
 * the left title-bar area goes back; a multi-party call needs at least one selected contact and
 * opens the call screen with them; a group SMS reopens the chat screen in group mode. Both forward
 * paths finish the chooser, so it does not stay on the back stack.
 */
package com.galrotor.bakapp.call;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.ui.MessageToast;

/**
 * 选联系人：返回；多方通话呼叫选中的联系人，群发短信带着选中的联系人回到短信界面
 */
class ChooseClickListener implements View.OnClickListener {
	final HBChooseContactApp app;

	ChooseClickListener(HBChooseContactApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bar_left_layout) {
			// A synthetic back key sent through onKeyDown gives this button the same handling as
			// the hardware back key.
			app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} else if (app.isMultCall) {
			// With nothing selected the user gets a toast and stays on the chooser.
			if (app.adapter.getSelected().isEmpty()) {
				new MessageToast(app, "请选择联系人");
				return;
			}
			Intent intent = new Intent(app, HBCallBackView.class);
			intent.putExtra("LIST", app.adapter.getSelected());
			app.startActivity(intent);
			app.finish();
		} else if (app.isMultSms) {
			// 选中的联系人已记在 MaxApplication.selectedContacts 中
			Intent intent = new Intent(app, HBChatAPP.class);
			intent.putExtra("ISMULTSMS", true);
			app.startActivity(intent);
			app.finish();
		}
	}
}
