/*
 * Handles SMS send results for the chat screen. On success it closes the progress dialog, if there
 * is one, and broadcasts that a message was saved. A group send then clears the group state and
 * leaves. A single send empties the input and rebuilds the message list with a fresh adapter
 * scrolled to the last message. A failure closes the dialog and shows the reason.
 */
package com.galrotor.bakapp.call;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.adapter.MessageAdapter;
import com.galrotor.bakapp.util.MessageDialog;

import sqw.max.task.SmsSendTask;

/**
 * 短信列表的回调：发送成功后通知短信会话列表；单发时清空输入框、重读并显示短信记录，群发时清掉所选并退出；失败时提示
 */
class MessageAdapterHandler extends Handler {
	final HBChatAPP app;

	MessageAdapterHandler(HBChatAPP app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SmsSendTask.SMS_SENT:
			// dialog is null when no progress dialog was created, so it is checked before
			// dismissing.
			if (app.dialog != null) {
				app.dialog.dismiss();
			}
			HBChatAPP.sendSavedBroadcast(app);
			// multiSms is static, so it is cleared before leaving to keep the next chat from
			// starting in group mode.
			if (HBChatAPP.multiSms) {
				HBChatAPP.clearMultiSms();
				app.clearAndExit();
				break;
			}
			app.editMessage.setText("");
			app.refreshRecipient();
			ListView list = (ListView) app.findViewById(R.id.showMessagesLv);
			// Passing this handler lets the new adapter report back through the same callbacks.
			app.messageAdapter = new MessageAdapter(app, app.messages, list, this);
			list.setAdapter(app.messageAdapter);
			app.updateEmptyState(app.messageAdapter);
			// Selecting count - 1 scrolls the list to the newest message.
			list.setSelection(app.messageAdapter.getCount() - 1);
			break;
		case SmsSendTask.SMS_FAIL:
			if (app.dialog != null) {
				app.dialog.dismiss();
			}
			new MessageDialog(app, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
