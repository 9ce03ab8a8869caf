/*
 * Delivers background results to one of two screens. The invite page gets the title, message and
 * rules from the server, or an error dialog. The friend picker shows a toast and closes after a
 * send, or shows the failure. Each instance is built for one screen and only that screen's
 * messages apply, since the other field is null.
 */
package com.galrotor.bakapp.call;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.ui.MessageToast;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.MessageDialog;

import sqw.max.task.InviteRequestTask;
import sqw.max.task.InviteSendTask;

/**
 * 邀请的结果：邀请好友页填入服务器的邀请信息（出错时提示后关闭页面）；好友邀请发出后提示并关闭
 */
class InviteHandler extends Handler {
	/** 邀请好友页出错提示的“确定” */
	static final int CLOSE = 4644;

	final InviteFriendApp app;
	final MaxInviteFriend friend;

	InviteHandler(InviteFriendApp app) {
		this.app = app;
		this.friend = null;
	}

	InviteHandler(MaxInviteFriend friend) {
		this.app = null;
		this.friend = friend;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case InviteRequestTask.INVITE_INFO:
			// Marking the page loaded before dismissing keeps a dismiss listener such as
			// DismissListener from finishing the page.
			InviteFriendApp.markLoaded(app);
			app.loadingDialog.dismiss();
			Bundle data = msg.getData();
			app.title = data.getString("title");
			app.message = data.getString("message");
			((TextView) app.findViewById(R.id.invite_title)).setText(app.title);
			((TextView) app.findViewById(R.id.invite_message)).setText(app.message);
			// The rules must be set before build() renders them.
			app.textList.setItemsFromList(data.getStringArrayList("rules"));
			app.textList.build();
			break;
		case InviteRequestTask.INFO_FAIL:
			// Passing this handler and CLOSE makes the dialog's confirm button come back here as a
			// CLOSE message.
			app.confirmDialog = DialogUtil.showConfirmDialog(app, this, app.getString(R.string.dialog_title),
					(String) msg.obj, "确定", null, CLOSE, 0);
			break;
		case CLOSE:
			// 还没加载，关掉加载框即关闭页面
			app.loadingDialog.dismiss();
			break;
		case InviteSendTask.INVITE_SENT:
			new MessageToast(friend, (String) msg.obj);
			// The selection is cleared before finishing, so it does not carry over.
			friend.selectedFriends.clear();
			friend.finish();
			break;
		case InviteSendTask.INVITE_FAIL:
			new MessageDialog(friend, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
