/*
 * Sends the invite text to the chosen friends on a new thread; the results arrive at
 * friend.handler.
 */
package com.galrotor.bakapp.call;

import android.view.View;

import com.galrotor.bakapp.ui.MessageToast;

import sqw.max.task.InviteSendTask;

/**
 * 好友邀请的确定：把邀请短信经服务器发给选中的号码（重复的号码只发一次）
 */
class InviteOkClickListener implements View.OnClickListener {
	final MaxInviteFriend friend;

	InviteOkClickListener(MaxInviteFriend friend) {
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		// With nothing selected, a toast asks for a choice and no task starts.
		if (friend.selectedFriends.isEmpty()) {
			new MessageToast(friend, "请选择要邀请的好友");
			return;
		}
		// 同时得出以","分隔的 selectedPhones
		friend.getSelectedNumbers();
		new Thread(new InviteSendTask(friend.handler, friend.selectedPhones, friend.sendText)).start();
	}
}
