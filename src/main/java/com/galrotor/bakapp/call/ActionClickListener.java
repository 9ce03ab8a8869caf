/*
 * Dispatches dial-panel button clicks by view id onto the shared MaxVoipDialPanel. The buttons
 * call, delete the last digit, and toggle the panel through the main activity's bottom bar. Others
 * drive call-record delete mode or open the system contacts app with the typed number.
 */
package com.galrotor.bakapp.call;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.galrotor.bakapp.R;

import sqw.max.MaxApplication;

/**
 * 拨号面板的按钮：拨打、删一位、收起键盘、删除通话记录（全选、确定、退出）、新建或添加到联系人
 */
class ActionClickListener implements View.OnClickListener {
	final MaxVoipDialPanel panel;

	ActionClickListener(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.callBtn:
			MaxVoipDialPanel.callBegin(panel);
			break;
		case R.id.delBtn:
			// Removes only the last character; an empty number is left as it is.
			CharSequence number = panel.phoneText.getText();
			if (number.length() > 0) {
				panel.phoneText.setText(number.subSequence(0, number.length() - 1));
			}
			break;
		case R.id.switchBtn:
			MaxApplication.getInstance().getMainActivity().bottomBar.toggleCallPanel();
			break;
		case R.id.delAll:
			// Delete mode runs on the record tab, so the panel switches to it when another tab is
			// shown.
			if (panel.currentTab != panel.recordTab) {
				panel.showRecordPanel();
			}
			panel.showChooseDelView();
			panel.confirmTv.setText("删除");
			panel.recordAdapter.startSelect();
			break;
		case R.id.top_del:
			panel.hideChooseDelView();
			break;
		case R.id.chooseAll:
			// Selects all unless every row is already selected, in which case it clears the
			// selection; the label then offers the opposite action.
			boolean all = panel.recordAdapter.getSelectedList().size() < panel.recordAdapter.getCount();
			panel.recordAdapter.selectAll(all);
			((TextView) v).setText(all ? "取消全选" : "全选");
			break;
		case R.id.confirm:
			// The selected records are deleted first, then delete mode ends and the empty view and
			// the list are refreshed.
			panel.callManager.delete(panel.recordAdapter.getSelectedList());
			panel.hideChooseDelView();
			MaxVoipDialPanel.refreshNoRecordView(panel);
			MaxVoipDialPanel.loadCallRecords(panel);
			break;
		case R.id.new_people:
		case R.id.add_contactIv:
			Intent insert = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
			insert.putExtra(ContactsContract.Intents.Insert.PHONE, panel.phoneText.getText().toString());
			panel.context.startActivity(insert);
			break;
		case R.id.add_to_exit_people:
			Intent edit = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			edit.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
			edit.putExtra(ContactsContract.Intents.Insert.PHONE, panel.phoneText.getText().toString());
			panel.context.startActivity(edit);
			break;
		default:
			break;
		}
	}
}
