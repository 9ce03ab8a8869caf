/*
 * Only dismisses changedDialog; the current city and the loaded coupons stay as they are.
 */
package com.galrotor.bakapp.dianpin;

import android.view.View;

/**
 * “继续浏览”当前城市或关闭：关掉城市变更对话框
 */
class KeepCityClickListener implements View.OnClickListener {
	final CityFavorActivity activity;

	KeepCityClickListener(CityFavorActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.changedDialog.dismiss();
	}
}
