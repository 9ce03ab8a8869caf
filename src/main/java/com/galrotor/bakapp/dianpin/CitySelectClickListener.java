/*
 * Opens CityActivity for a result with request code 0. CityItemClickListener sends back the chosen
 * city under the extra city.
 */
package com.galrotor.bakapp.dianpin;

import android.content.Intent;
import android.view.View;

/**
 * 点城市名：打开城市选择页，选中的城市由 onActivityResult 收下
 */
class CitySelectClickListener implements View.OnClickListener {
	final CityFavorActivity activity;

	CitySelectClickListener(CityFavorActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, CityActivity.class), 0);
	}
}
