/*
 * Closes the invite page when its loading dialog is dismissed before the data has arrived; once
 * loaded, dismissing the dialog leaves the page open.
 */
package com.galrotor.bakapp.call;

import android.content.DialogInterface;

/**
 * 邀请好友页：数据还没到时关掉加载框即关闭页面
 */
class DismissListener implements DialogInterface.OnDismissListener {
	final InviteFriendApp app;

	DismissListener(InviteFriendApp app) {
		this.app = app;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!app.loaded) {
			app.finish();
		}
	}
}
