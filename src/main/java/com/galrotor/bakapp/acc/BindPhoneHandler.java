/*
 * Updates the BindPhoneNumber activity on the UI thread from the replies of the query-bind-info,
 * change-phone and confirm-phone tasks, all routed through one switch on msg.what.
 */
package com.galrotor.bakapp.acc;

import android.os.Handler;
import android.os.Message;

import com.galrotor.bakapp.util.MessageDialog;

import java.util.List;

import sqw.max.data.account.AccountInfo;
import sqw.max.task.ChangePhoneTask;
import sqw.max.task.ConfirmPhoneTask;
import sqw.max.task.QueryBindInfoTask;

/**
 * 绑定手机的回调：显示绑定说明；验证码已发出；绑定成功后记下新手机号；失败时提示服务器的话
 */
class BindPhoneHandler extends Handler {
	final BindPhoneNumber activity;

	BindPhoneHandler(BindPhoneNumber activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case QueryBindInfoTask.BIND_INFO:
			// itemList is cleared and refilled from msg.obj, which must be a List, and bindInfo is
			// then rebuilt from it, so repeated queries do not stack rows.
			activity.itemList.clear();
			activity.itemList.addAll((List<?>) msg.obj);
			activity.bindInfo.setItemsFromList(activity.itemList);
			activity.bindInfo.build();
			break;
		case ConfirmPhoneTask.PHONE_BOUND:
			// The number saved is the activity's newPhone field, not anything from the message, so
			// that field must still hold the number the code was confirmed for. Here obj is only
			// the server's text for the dialog.
			AccountInfo.setPhone(activity.newPhone);
			activity.oldPhone.setText(activity.newPhone);
			new MessageDialog(activity, (String) msg.obj);
			break;
		case ChangePhoneTask.CODE_SENT:
		case QueryBindInfoTask.BIND_INFO_FAIL:
		case ChangePhoneTask.CODE_FAIL:
		case ConfirmPhoneTask.BIND_FAIL:
			// A sent code is reported the same way as the failures: obj is cast to String and
			// shown in a dialog.
			new MessageDialog(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
