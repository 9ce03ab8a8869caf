/*
 * Clears the invite selection in both places the screen keeps it, selectedFriends and the
 * adapter's checked flags. The select-all button text is reset so the next press selects all
 * again, because that listener decides what to do from the button's text.
 */
package com.galrotor.bakapp.call;

import android.view.View;
import android.widget.Button;

import com.galrotor.bakapp.R;

import java.util.Arrays;

/**
 * 好友邀请的取消：清空选择
 */
class InviteCancelClickListener implements View.OnClickListener {
	final MaxInviteFriend friend;

	InviteCancelClickListener(MaxInviteFriend friend) {
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		friend.selectedFriends.clear();
		Arrays.fill(friend.adapter.checked, false);
		((Button) friend.findViewById(R.id.SelectAllCheckBox)).setText("全选");
		friend.adapter.notifyDataSetChanged();
	}
}
