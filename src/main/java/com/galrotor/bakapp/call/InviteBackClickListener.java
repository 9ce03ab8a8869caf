/*
 * Clears the chosen friends, then closes the friend invite screen.
 */
package com.galrotor.bakapp.call;

import android.view.View;

/**
 * 好友邀请的返回：清空选择并关闭
 */
class InviteBackClickListener implements View.OnClickListener {
	final MaxInviteFriend friend;

	InviteBackClickListener(MaxInviteFriend friend) {
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		friend.selectedFriends.clear();
		friend.finish();
	}
}
