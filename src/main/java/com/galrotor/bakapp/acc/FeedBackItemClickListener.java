/*
 * Each option view carries its index in its tag. That index picks the matching icon, whose
 * selected flag is flipped and whose background follows it. FeedBackClickListener later reads
 * these flags on submit.
 */
package com.galrotor.bakapp.acc;

import android.view.View;
import android.widget.ImageView;

import com.galrotor.bakapp.R;

/**
 * 反馈问题选项的点击：选中与取消，图标随之切换（选中状态记在图标上）
 */
class FeedBackItemClickListener implements View.OnClickListener {
	final FeedBackApp app;

	FeedBackItemClickListener(FeedBackApp feedBackApp) {
		app = feedBackApp;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer that is a valid index into optionIcons, or this cast or
		// lookup throws.
		ImageView icon = app.optionIcons[(Integer) v.getTag()];
		icon.setSelected(!icon.isSelected());
		icon.setBackgroundResource(icon.isSelected() ? R.drawable.backup_img_press : R.drawable.backup_img_unpress);
	}
}
