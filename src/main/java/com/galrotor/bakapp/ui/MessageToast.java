/*
 * Shows a short toast as soon as it is built; the object keeps no reference to it.
 */
package com.galrotor.bakapp.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 创建即显示的提示。
 */
public class MessageToast {

	public MessageToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
