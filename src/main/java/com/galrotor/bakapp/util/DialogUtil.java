/*
 * Builds dialogs and returns them already shown. One is a configured loading dialog. The other is
 * a confirm dialog whose buttons report back only by sending empty messages to a handler.
 */
package com.galrotor.bakapp.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * 对话框工具。
 */
public class DialogUtil {

	/**
	 * 显示加载中对话框
	 * @param cancelOnTouchOutside 点击外部是否关闭
	 * @param message 提示文字
	 * @param indeterminate 是否为不定进度
	 * @param cancelable 返回键是否关闭
	 */
	public static LoadingDialog createLoadingDialog(Context context, boolean cancelOnTouchOutside,
			String message, boolean indeterminate, boolean cancelable) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	/**
	 * 显示确认对话框：确定发 okWhat，取消（cancel 不为 null 时才有此按钮）发 cancelWhat 给 handler
	 */
	public static TipDialog showConfirmDialog(Context context, final Handler handler, String title,
			String message, String ok, String cancel, final int okWhat, final int cancelWhat) {
		TipDialog dialog = new TipDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		// The handler gets only the message code, so each dialog needs its own codes for its
		// buttons to be told apart.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				handler.sendEmptyMessage(okWhat);
			}
		});
		// Without cancel text, no negative button is added, so cancelWhat is never sent.
		if (cancel != null) {
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					handler.sendEmptyMessage(cancelWhat);
				}
			});
		}
		dialog.show();
		return dialog;
	}
}
