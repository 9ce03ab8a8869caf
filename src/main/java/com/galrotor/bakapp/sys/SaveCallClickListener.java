/*
 * Click handler whose only effect is to finish the activity it was built with.
 */
package com.galrotor.bakapp.sys;

import android.view.View;

/**
 * 替你省话费页的按钮：关闭省钱助手，回去打省钱电话
 */
class SaveCallClickListener implements View.OnClickListener {
	final HBSaveMoneyActivity activity;

	SaveCallClickListener(HBSaveMoneyActivity hBSaveMoneyActivity) {
		activity = hBSaveMoneyActivity;
	}

	@Override
	public void onClick(View v) {
		// 嵌在省钱助手中时 finish 关闭的是省钱助手
		activity.finish();
	}
}
