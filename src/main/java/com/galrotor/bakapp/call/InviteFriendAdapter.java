/*
 * Supplies the friend picker's rows from the friends list given at construction. A row shows the
 * number chosen for it in selectedFriends when there is one, otherwise the contact's own number.
 * Its check box mirrors checked at the same index.
 */
package com.galrotor.bakapp.call;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.util.ContactInfo;
import com.game.app.model.InviteContact;

import java.util.List;

/**
 * 好友邀请的联系人列表：每行名字、号码（选中时为选中的号码）和勾选框
 */
class InviteFriendAdapter extends BaseAdapter {
	final MaxInviteFriend friend;
	final List friends;
	/** 各行是否选中，与 friend.selectedFriends 的键（行号）对应 */
	public boolean[] checked;

	InviteFriendAdapter(MaxInviteFriend friend, List friends) {
		this.friend = friend;
		this.friends = friends;
		// checked is sized once here, so the friends list must not grow afterwards or later
		// indices fall outside it.
		checked = new boolean[friends.size()];
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(friend).inflate(R.layout.invite_friend_item, parent, false);
		ContactInfo contact = (ContactInfo) friends.get(position);
		// selectedFriends is looked up by row position; a row without a pick yields null and shows
		// contact.number instead.
		InviteContact selected = (InviteContact) friend.selectedFriends.get(position);
		((TextView) view.findViewById(R.id.invite_item_name)).setText(contact.name);
		((TextView) view.findViewById(R.id.invite_item_number)).setText(selected != null ? selected.number
				: contact.number);
		((CheckBox) view.findViewById(R.id.invite_item_check)).setChecked(checked[position]);
		return view;
	}
}
