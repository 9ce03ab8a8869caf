/*
 * Builds an alert titled with a fixed notice and the given message, adds one positive button with
 * no listener so tapping it just dismisses the dialog, and shows itself from the constructor.
 */
package com.galrotor.bakapp.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 创建即显示的提示框，只有一个“确定”按钮
 */
public class MessageDialog extends AlertDialog {

	public MessageDialog(Context context, String message) {
		super(context);
		setTitle("温馨提示");
		setMessage(message);
		setButton(DialogInterface.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
		show();
	}
}
