/*
 * Maps the active network to 0 when there is none or it is not connected, 1 for Wi-Fi, and 2 for
 * any other connected type.
 */
package com.galrotor.bakapp.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：0 无网络，1 WiFi，2 手机网络
 */
public class NetworkState {
	/** 最近一次取得的网络状态 */
	public static int networkType;

	public static int getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
