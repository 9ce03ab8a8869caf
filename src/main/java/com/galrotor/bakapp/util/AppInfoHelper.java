/*
 * Builds a "package/versionName/versionCode" string for this app; if the package info lookup
 * throws, only the package name is returned.
 */
package com.galrotor.bakapp.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 应用信息：包名与版本。
 */
public class AppInfoHelper {

	public static String create(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.packageName + "/" + info.versionName + "/" + info.versionCode;
		} catch (Exception e) {
			return context.getPackageName();
		}
	}
}
