/*
 * Returns the platform's ANDROID_ID secure setting as the device identifier.
 */
package com.galrotor.bakapp.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识。
 */
public class DeviceIdHelper {

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
