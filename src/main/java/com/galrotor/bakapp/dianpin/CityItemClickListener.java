/*
 * Returns the tapped city to the caller with RESULT_OK under the extra city, then finishes.
 * position indexes activity.cities, which backs the list's adapter.
 */
package com.galrotor.bakapp.dianpin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点一个城市：把它（extra "city"）交回优惠券页
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CityActivity activity;

	CityItemClickListener(CityActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("city", (String) activity.cities.get(position)));
		activity.finish();
	}
}
