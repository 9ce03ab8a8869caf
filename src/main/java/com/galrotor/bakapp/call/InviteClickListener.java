/*
 * Handles the invite page's back and invite buttons. Inviting opens the friend picker with
 * whatever app.message holds at the time of the click as the text to send.
 */
package com.galrotor.bakapp.call;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.R;

/**
 * 邀请好友页的按钮：返回；邀请（带着邀请短信打开好友邀请）
 */
class InviteClickListener implements View.OnClickListener {
	final InviteFriendApp app;

	InviteClickListener(InviteFriendApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			app.finish();
			break;
		case R.id.btn_invite:
			Intent intent = new Intent(app, MaxInviteFriend.class);
			intent.putExtra("sendText", app.message);
			app.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
