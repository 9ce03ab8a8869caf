/*
 * Handles results for the contact detail screen. A call-permission reply closes the progress
 * dialog and then either dials the number or shows the server's message. A reload of the address
 * book redraws the screen.
 */
package com.galrotor.bakapp.call;

import android.os.Handler;
import android.os.Message;

import com.galrotor.bakapp.tools.CacheManager;
import com.galrotor.bakapp.util.ContactInfo;
import com.galrotor.bakapp.util.MessageDialog;

import sqw.max.task.CallTask;

/**
 * 联系人详情：服务器允许呼叫则打开呼叫界面，不允许则显示服务器的提示；通讯录重读后刷新联系人
 */
class DetailHandler extends Handler {
	final MaxContactDetail detail;

	DetailHandler(MaxContactDetail detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case CallTask.CALL_ALLOWED:
			detail.progressDialog.dismiss();
			// The number to dial arrives in msg.obj.
			CallHelper.call(detail, (String) msg.obj);
			break;
		case CallTask.CALL_REFUSED:
			detail.progressDialog.dismiss();
			new MessageDialog(detail, (String) msg.obj);
			break;
		case CacheManager.CONTACTS_LOADED:
			// 号码已存进通讯录时换成通讯录里的联系人，再像 onResume 一样重画
			if (msg.obj != null) {
				detail.contact = (ContactInfo) msg.obj;
				// A contactId of -1 marks a number that is not saved as a contact.
				detail.isStrange = detail.contact.contactId == -1;
			}
			// The old record and phone rows are cleared first, so the redraw does not duplicate
			// them.
			detail.recordLayout.removeAllViews();
			detail.phonesLayout.removeAllViewsInLayout();
			detail.renderPhones();
			detail.loadRecords();
			detail.showContact(detail.contact);
			break;
		default:
			break;
		}
	}
}
