/*
 * Thread that runs activity.loadCities with the given handler off the UI thread. Each retry
 * creates and starts a new instance.
 */
package com.galrotor.bakapp.dianpin;

import android.os.Handler;

/**
 * 在后台取有优惠券的城市
 */
class CityLoader extends Thread {
	final CityActivity activity;
	final Handler handler;

	CityLoader(CityActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void run() {
		activity.loadCities(handler);
	}
}
