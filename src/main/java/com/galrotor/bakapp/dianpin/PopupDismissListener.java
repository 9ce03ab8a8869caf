/*
 * Calls favorWidget.resetTabs whenever a filter popup closes, whether from a pick or from a tap
 * outside.
 */
package com.galrotor.bakapp.dianpin;

import android.widget.PopupWindow;

/**
 * 弹窗关了：筛选栏的标签复原
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	final CityFavorActivity activity;

	PopupDismissListener(CityFavorActivity activity) {
		this.activity = activity;
	}

	public void onDismiss() {
		activity.favorWidget.resetTabs();
	}
}
