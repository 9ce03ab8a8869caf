/*
 * Toggles the selection of every friend, deciding the direction from the button's current text.
 */
package com.galrotor.bakapp.call;

import android.view.View;
import android.widget.Button;

import com.galrotor.bakapp.util.ContactInfo;
import com.game.app.model.InviteContact;

/**
 * 好友邀请的全选：选中每个有号码的联系人（第一个号码），再点取消全选
 */
class InviteSelectAllClickListener implements View.OnClickListener {
	final MaxInviteFriend friend;

	InviteSelectAllClickListener(MaxInviteFriend friend) {
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		Button button = (Button) v;
		// Any text other than "取消全选" means select all.
		boolean all = !"取消全选".equals(button.getText().toString());
		// The old selection is dropped first, so deselecting leaves it empty and selecting
		// rebuilds it from scratch.
		friend.selectedFriends.clear();
		for (int i = 0; i < friend.adapter.checked.length; i++) {
			ContactInfo contact = (ContactInfo) friend.adapter.getItem(i);
			// Contacts with no numbers stay unchecked: for three contacts where the second has
			// none, checked becomes true, false, true and selectedFriends gets rows 0 and 2.
			friend.adapter.checked[i] = all && !contact.numbers.isEmpty();
			if (friend.adapter.checked[i]) {
				InviteContact invite = new InviteContact();
				invite.name = contact.name;
				invite.number = contact.numbers.get(0);
				friend.selectedFriends.put(i, invite);
			}
		}
		button.setText(all ? "取消全选" : "全选");
		friend.adapter.notifyDataSetChanged();
	}
}
