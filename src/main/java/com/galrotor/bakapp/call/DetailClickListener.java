/*
 * Drives the contact detail screen's buttons. The tabs switch between the info page and the
 * call-record page by toggling the two layouts and their underline markers. The other buttons
 * call, open the chat or invite screen, delete the shown records, pass the first number to the
 * system contacts app to create or extend a contact, or close.
 */
package com.galrotor.bakapp.call;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.tools.CallRecordManager;

/**
 * 联系人详情的按钮：详情 / 通话记录两页、电话、短信、邀请、删除通话记录、新建或添加到联系人、返回
 */
class DetailClickListener implements View.OnClickListener {
	final MaxContactDetail detail;

	DetailClickListener(MaxContactDetail detail) {
		this.detail = detail;
	}

	/** 显示详情页或通话记录页，当前页的标签下显示横线 */
	private void showPage(boolean info) {
		// Exactly one page is visible; the other page's underline becomes INVISIBLE, so it keeps
		// its space in the tab row.
		detail.infoLayout.setVisibility(info ? View.VISIBLE : View.GONE);
		detail.callLayout.setVisibility(info ? View.GONE : View.VISIBLE);
		detail.findViewById(R.id.contact_line_hint).setVisibility(info ? View.VISIBLE : View.INVISIBLE);
		detail.findViewById(R.id.call_line_reveal).setVisibility(info ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The button, its layout and its underline all lead to the same page, so tapping any of
		// them works.
		case R.id.contact_detail_btn:
		case R.id.call_contact_detail_layout:
		case R.id.contact_line_hint:
			showPage(true);
			break;
		case R.id.call_contact_btn:
		case R.id.call_record_layout:
		case R.id.call_line_reveal:
			showPage(false);
			break;
		case R.id.contact_detail_call:
			MaxContactDetail.chooseNumber(detail, detail.contact.numbers, detail.contact.name);
			break;
		case R.id.sendSMS:
			Intent sms = new Intent(detail, HBChatAPP.class);
			// The number to text comes from the clicked view's tag, which must hold a String.
			sms.putExtra("PHONE", (String) v.getTag());
			detail.startActivity(sms);
			break;
		case R.id.inviteBtn:
			Intent invite = new Intent(detail, InviteFriendApp.class);
			detail.startActivity(invite);
			break;
		case R.id.del_record:
			// Deletes the shown records, then empties the record views before loadRecords refills
			// them, so rows are not added twice.
			CallRecordManager.getInstance(detail).delete(detail.records);
			detail.recordLayout.removeAllViews();
			detail.loadRecords();
			break;
		case R.id.add_new_contac:
			Intent insert = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
			// Only the first number is offered, so numbers must not be empty.
			insert.putExtra(ContactsContract.Intents.Insert.PHONE, detail.contact.numbers.get(0));
			// Request code 50 marks a new-contact result and 51 an add-to-existing one.
			detail.startActivityForResult(insert, 50);
			break;
		case R.id.add_old_contact:
			Intent edit = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			edit.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
			edit.putExtra(ContactsContract.Intents.Insert.PHONE, detail.contact.numbers.get(0));
			detail.startActivityForResult(edit, 51);
			break;
		case R.id.top_left_btn:
			detail.finish();
			break;
		default:
			break;
		}
	}
}
