/*
 * Any click dismisses the main screen's popup window, but only when one exists and is showing. A
 * tap with no popup does nothing.
 */
package com.galrotor.bakapp.main;

import android.view.View;

/**
 * 主界面弹出窗口上的点击：关闭弹出窗口
 */
class MainClickListener implements View.OnClickListener {
	final HBMainScreen screen;

	MainClickListener(HBMainScreen hBMainScreen) {
		screen = hBMainScreen;
	}

	@Override
	public void onClick(View v) {
		if (screen.popupWindow != null && screen.popupWindow.isShowing()) {
			screen.popupWindow.dismiss();
		}
	}
}
