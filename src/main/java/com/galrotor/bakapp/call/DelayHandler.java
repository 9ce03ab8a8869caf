/*
 * Animates a looping call-progress bar through a chain of messages, each of which reschedules the
 * next. The chain stops when the view is finished or has no width yet. The current width is kept
 * in this handler and grows by one step per message.
 */
package com.galrotor.bakapp.call;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

/**
 * 呼叫进度：每一步加宽进度条、把前端移到进度处，走满 layoutWidth 后从头再走，直到界面关闭
 */
class DelayHandler extends Handler {
	/** 前进一步 */
	static final int STEP = 1;
	/** 一步的间隔（毫秒） */
	static final long STEP_DELAY = 100;
	/** 走满一次的步数 */
	static final int STEPS = 30;

	final HBCallBackView view;
	private int width;

	DelayHandler(HBCallBackView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// Returning without rescheduling ends the loop, and nothing here restarts it.
		if (msg.what != STEP || view.finished || view.layoutWidth <= 0) {
			return;
		}
		// Each step is a thirtieth of the width and at least 1 pixel: for layoutWidth 300 the bar
		// grows by 10, reaches 300 on step 30 and wraps to 0 on step 31.
		width += Math.max(1, view.layoutWidth / STEPS);
		if (width > view.layoutWidth) {
			width = 0;
		}
		ViewGroup.LayoutParams params = view.progressImg.getLayoutParams();
		params.width = width;
		view.progressImg.setLayoutParams(params);
		// Keeps the front image's right edge at the bar's end, and keeps the image at 0 while the
		// bar is narrower than it.
		view.progressMiddleImg.setTranslationX(Math.max(0, width - view.progressMiddleImg.getWidth()));
		sendEmptyMessageDelayed(STEP, STEP_DELAY);
	}
}
