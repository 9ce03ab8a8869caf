package com.galrotor.bakapp.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 确认对话框，按钮的结果以消息发给调用方的 handler。
 */
public class TipDialog extends AlertDialog {

	public TipDialog(Context context) {
		super(context);
	}
}
