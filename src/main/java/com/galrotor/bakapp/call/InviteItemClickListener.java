/*
 * Toggles a row in the friend picker: a checked row is unchecked and removed from the selection,
 * and an unchecked row goes through selectContactNumber.
 */
package com.galrotor.bakapp.call;

import android.view.View;
import android.widget.AdapterView;

/**
 * 好友邀请点一行：已选中的取消，未选中的选中（多个号码时先选号码）
 */
class InviteItemClickListener implements AdapterView.OnItemClickListener {
	final MaxInviteFriend friend;

	InviteItemClickListener(MaxInviteFriend friend) {
		this.friend = friend;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (friend.adapter.checked[position]) {
			friend.selectedFriends.remove(position);
			friend.adapter.checked[position] = false;
			friend.adapter.notifyDataSetChanged();
		} else {
			// Checking the row is left to selectContactNumber, which may first ask which number to
			// use.
			MaxInviteFriend.selectContactNumber(friend, position);
		}
	}
}
