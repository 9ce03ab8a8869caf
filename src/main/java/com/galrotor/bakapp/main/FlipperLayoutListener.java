/*
 * Global-layout callback that adds the function grid page to the flipper once. The first layout
 * pass after layoutReady is set marks the screen initialized, so every later pass skips it.
 */
package com.galrotor.bakapp.main;

import android.view.ViewTreeObserver;

/**
 * flipper 首次布局后加入功能宫格页（只做一次）
 */
class FlipperLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MaxAppScreen screen;

	FlipperLayoutListener(MaxAppScreen maxAppScreen) {
		screen = maxAppScreen;
	}

	@Override
	public void onGlobalLayout() {
		if (screen.layoutReady && !screen.initialized) {
			// Marking first means a layout pass caused by adding the page cannot add it a second
			// time.
			MaxAppScreen.markInitialized(screen);
			MaxAppScreen.addGridPage(screen);
		}
	}
}
