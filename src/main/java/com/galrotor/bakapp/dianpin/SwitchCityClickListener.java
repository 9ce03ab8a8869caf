/*
 * Switches to the located city by dismissing the dialog and calling the activity's
 * onActivityResult directly with request code 0, RESULT_OK and localCity under the extra city.
 */
package com.galrotor.bakapp.dianpin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * “切换到”定位的城市：关对话框，像从城市选择页选了它一样换城市
 */
class SwitchCityClickListener implements View.OnClickListener {
	final CityFavorActivity activity;

	SwitchCityClickListener(CityFavorActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.changedDialog.dismiss();
		activity.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("city", activity.localCity));
	}
}
