/*
 * Turns a tap on a conversation row into an OPEN_CONVERSATION message, with obj set to the
 * adapter's item at that position, and sends it to the adapter's handler.
 */
package com.galrotor.bakapp.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * 会话列表的点击：发 OPEN_CONVERSATION（obj 为该会话最新的 SmsInfo）给列表所在界面
 */
class ConversationItemClickListener implements AdapterView.OnItemClickListener {
	final MessageAdapter adapter;

	ConversationItemClickListener(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.handler.obtainMessage(MessageAdapter.OPEN_CONVERSATION, adapter.getItem(position)).sendToTarget();
	}
}
