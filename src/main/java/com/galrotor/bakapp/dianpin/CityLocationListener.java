/*
 * Location listener that acts once. The first update removes it from the LocationManager and, if
 * currentLocation is still null, calls locateCity. Status and provider callbacks do nothing.
 */
package com.galrotor.bakapp.dianpin;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * 第一次定位更新：不再接收更新；打开时没有定位结果的，这时再定位城市
 */
class CityLocationListener implements LocationListener {
	final CityFavorActivity activity;

	CityLocationListener(CityFavorActivity activity) {
		this.activity = activity;
	}

	public void onLocationChanged(Location location) {
		// It is removed before locateCity so that later updates cannot trigger a second lookup.
		activity.locationManager.removeUpdates(this);
		if (activity.currentLocation == null) activity.locateCity();
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}
}
