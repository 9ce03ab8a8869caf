/*
 * Puts the server's update text into the about screen's new-version text view; null or empty text
 * leaves the view as it was.
 */
package com.galrotor.bakapp.tools;

import android.widget.TextView;

import com.galrotor.bakapp.R;

/**
 * 关于界面的新版本说明：把服务器给的更新内容放进“新版本”一行
 */
class UpdateContentDisplay {
	final HBAboutActivity activity;

	UpdateContentDisplay(HBAboutActivity aboutActivity) {
		activity = aboutActivity;
	}

	void handle(String updateContent) {
		if (updateContent != null && updateContent.length() > 0) {
			((TextView) activity.findViewById(R.id.newversiontext)).setText(updateContent);
		}
	}
}
