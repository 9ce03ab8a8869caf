/*
 * Click listener that opens the feedback screen, using the help activity both as the intent's
 * context and as the starter.
 */
package com.galrotor.bakapp.ui.activity;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.acc.FeedBackApp;

/**
 * 帮助页的意见反馈按钮：打开意见反馈
 */
class HelpClickListener implements View.OnClickListener {
	final HBHelpActivity activity;

	HelpClickListener(HBHelpActivity hBHelpActivity) {
		activity = hBHelpActivity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FeedBackApp.class));
	}
}
