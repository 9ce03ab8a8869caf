/*
 * Runs on the conversation list's handler and acts on msg.what. Codes 106 and 107 close the
 * signature prompt, and 106 then opens settings. CODE_A installs the loaded conversations, and
 * OPEN_CONVERSATION starts the chat screen for one entry.
 */
package com.galrotor.bakapp.call;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galrotor.bakapp.adapter.MessageAdapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省钱短信会话列表的回调：签名提示窗（106 去通用设置，107 关闭）、会话读完（CODE_A）后显示列表或空图、点一个会话打开它
 */
class MessageHandler extends Handler {
	final HBMessageApp app;

	MessageHandler(HBMessageApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 106) {
			app.dialog.dismiss();
			HBMessageApp.openSignatureSetting(app);
		} else if (msg.what == 107) {
			app.dialog.dismiss();
		} else if (msg.what == HBMessageApp.CODE_A) {
			// msg.obj is the list that MessageLoader posts. A new adapter is built on each load
			// and is given this handler so it can post messages back here.
			app.messages = (ArrayList) msg.obj;
			app.noSmsLayout.setVisibility(app.messages.size() == 0 ? View.VISIBLE : View.GONE);
			app.messageAdapter = new MessageAdapter(app, app.messages, app.messageList, this);
			app.messageList.setAdapter(app.messageAdapter);
		} else if (msg.what == MessageAdapter.OPEN_CONVERSATION) {
			Intent intent = new Intent(app, HBChatAPP.class);
			// The cast throws ClassCastException if the posted object is not Serializable.
			intent.putExtra("HBSMSInfo", (Serializable) msg.obj);
			app.startActivity(intent);
		}
	}
}
