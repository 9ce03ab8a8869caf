/*
 * Key listener of the change-password prompt, which closes the prompt on the back key.
 */
package com.galrotor.bakapp.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 修改密码提示框：返回键关闭
 */
class UpdatePwdKeyListener implements DialogInterface.OnKeyListener {
	final HBSettingsApp app;

	UpdatePwdKeyListener(HBSettingsApp hBSettingsApp) {
		app = hBSettingsApp;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the release of back dismisses the dialog. The press of back is also consumed, so
		// the dialog's default back handling never runs, while other keys pass through.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			return true;
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
