/*
 * Handles city loading results. what 1 builds a CategoryAdapter over activity.cities and hides the
 * loading text; any other what counts as an error.
 */
package com.galrotor.bakapp.dianpin;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galrotor.bakapp.adapter.CategoryAdapter;

/**
 * 城市列表取回（1）：显示列表；出错（3）：清空重取，三次后显示失败
 */
class CityHandler extends Handler {
	final CityActivity activity;

	CityHandler(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.cityAdapter = new CategoryAdapter(activity, activity.cities);
			activity.cityList.setAdapter(activity.cityAdapter);
			activity.loadingText.setVisibility(View.GONE);
		} else if (activity.retryCount++ < 3) {
			activity.cities.clear();
			new CityLoader(activity, this).start();
		} else {
			activity.loadingText.setText("城市列表加载失败");
		}
	}
}
