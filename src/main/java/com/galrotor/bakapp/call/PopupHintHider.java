/*
 * Runnable that hides the contact chooser's big letter hint. INVISIBLE keeps the hint's layout
 * space.
 */
package com.galrotor.bakapp.call;

import android.view.View;

/**
 * 隐藏选联系人界面中间的大字母
 */
class PopupHintHider implements Runnable {
	final HBChooseContactApp app;

	PopupHintHider(HBChooseContactApp app) {
		this.app = app;
	}

	public void run() {
		app.popupHint.setVisibility(View.INVISIBLE);
	}
}
