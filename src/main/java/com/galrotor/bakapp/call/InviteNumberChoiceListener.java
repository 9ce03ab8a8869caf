/*
 * Records the number picked in a multi-number contact's dialog as the invite for that row, then
 * checks the row. which is the index of the chosen dialog item in numbers, so numbers must be in
 * the same order as the dialog's items.
 */
package com.galrotor.bakapp.call;

import android.content.DialogInterface;

import com.galrotor.bakapp.util.ContactInfo;
import com.game.app.model.InviteContact;

import java.util.ArrayList;

/**
 * 好友邀请：在联系人的多个号码中选中一个后选中这一行
 */
class InviteNumberChoiceListener implements DialogInterface.OnClickListener {
	final MaxInviteFriend friend;
	final ContactInfo contact;
	final ArrayList numbers;
	final int position;

	InviteNumberChoiceListener(MaxInviteFriend friend, ContactInfo contact, ArrayList numbers, int position) {
		this.friend = friend;
		this.contact = contact;
		this.numbers = numbers;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		InviteContact invite = new InviteContact();
		invite.name = contact.name;
		invite.number = (String) numbers.get(which);
		// Putting at position replaces any earlier pick for the same row.
		friend.selectedFriends.put(position, invite);
		friend.adapter.checked[position] = true;
		friend.adapter.notifyDataSetChanged();
	}
}
