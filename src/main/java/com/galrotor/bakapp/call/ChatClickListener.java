/*
 * Dispatches clicks on the HBChatAPP screen: going back, opening OrderSmsActivity and leaving to
 * pick contacts. It also sends to the selected group or to the open conversation's address, or
 * calls that address through CallHelper. Both send paths share send, which checks the input, hides
 * the keyboard, shows the sending dialog and starts an SmsSendTask thread that reports to
 * adapterHandler.
 */
package com.galrotor.bakapp.call;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.HBSettingsApp;
import com.galrotor.bakapp.sys.OrderSmsActivity;
import com.galrotor.bakapp.tools.NetworkState;
import com.galrotor.bakapp.ui.MessageToast;
import com.galrotor.bakapp.util.ContactInfo;

import sqw.max.task.SmsSendTask;

/**
 * 省钱短信界面的点击：返回、短信包推广、选联系人、群发和单发的发送、回拨对方
 */
class ChatClickListener implements View.OnClickListener {
	final HBChatAPP app;

	ChatClickListener(HBChatAPP app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
		case R.id.title_bar_back_lyout:
			app.clearAndExit();
			break;
		case R.id.click1:
		case R.id.click2:
			app.startActivity(new Intent(app, OrderSmsActivity.class));
			break;
		case R.id.com_message_contact_btn: {
			// 存下草稿（空时存 " "，回来时清空输入框），去选联系人，选完回到新的群发界面
			String draft = app.contentEdit.getText().toString();
			HBSettingsApp.saveSetting(app, HBChatAPP.messageTextKey, draft.length() > 0 ? draft : " ");
			Intent intent = new Intent(app, HBChooseContactApp.class);
			intent.putExtra("ISMULTSMS", true);
			intent.putExtra("BACKTOSTART", true);
			app.startActivity(intent);
			app.finish();
			break;
		}
		case R.id.com_message_send: {
			// Joins the selected numbers with commas; two contacts give "111,222".
			StringBuilder numbers = new StringBuilder();
			for (Object o : app.selectedContacts) {
				if (numbers.length() > 0) {
					numbers.append(',');
				}
				numbers.append(((ContactInfo) o).number);
			}
			send(app.contentEdit, numbers.toString());
			break;
		}
		case R.id.sendSMSBtn:
			if (app.smsInfo != null) {
				send(app.editMessage, app.smsInfo.getAddress());
			}
			break;
		case R.id.callIv:
			if (app.smsInfo != null) {
				CallHelper.call(app, app.smsInfo.getAddress());
			}
			break;
		default:
			break;
		}
	}

	/** 有网络时经服务器发出（开了签名时在末尾加【签名】），结果发给 adapterHandler */
	private void send(EditText edit, String numbers) {
		String text = edit.getText().toString();
		// Whitespace-only text is rejected; other text is sent with its spaces kept.
		if (text.trim().length() == 0) {
			new MessageToast(app, "请输入短信内容");
			return;
		}
		if (numbers == null || numbers.length() == 0) {
			new MessageToast(app, "请选择联系人");
			return;
		}
		HBChatAPP.hideKeyboard(app);
		app.showSendDialog();
		// With networkType 0 the dialog is shown but no send starts.
		if (NetworkState.networkType == 0) {
			return;
		}
		// Appends the signature in brackets: signature "Sig" turns "hi" into "hi【Sig】".
		if (app.signatureEnabled && !"".equals(app.signature)) {
			text += "【" + app.signature + "】";
		}
		new Thread(new SmsSendTask(app.adapterHandler, numbers, text)).start();
	}
}
