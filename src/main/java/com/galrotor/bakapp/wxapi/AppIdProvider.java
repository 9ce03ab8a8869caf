/*
 * Maps an Android package name to the app IDs and sub-app values used by the payment and sharing
 * code. The WeChat and QQ getters start from a default and switch to another constant only when
 * the name contains a known substring. The sub-app getters ignore the name.
 */
package com.galrotor.bakapp.wxapi;

public class AppIdProvider {

	public static String getWxAppId(String packageName) {

		String appId = "YOUR_WX_APP_ID";

		// Checks run top to bottom and the first matching substring wins. A null name throws
		// NullPointerException from contains.
		if (packageName.contains("sqw.bakapp")) {
			appId = "YOUR_WX_APP_ID_BAKAPP";
		} else if (packageName.contains("sqw.app")) {
			appId = "YOUR_WX_APP_ID_APP";
		} else if (packageName.contains("sqw_ext.bak")) {
			appId = "YOUR_WX_APP_ID_EXT";
		} else if (packageName.contains("cm.app")) {
			appId = "YOUR_WX_APP_ID_CM";
		} else if (packageName.contains("qc.app")) {
			appId = "YOUR_WX_APP_ID_QC";
		}

		return appId;
	}

	public static String getQqAppId(String packageName) {

		String appId = "YOUR_QQ_APP_ID";

		if (packageName.contains("sqw.bakapp")) {
			appId = "YOUR_QQ_APP_ID_BAKAPP";
		}

		return appId;
	}

	public static String getSubAppId(String packageName) {

		return "YOUR_SUB_APP_ID";
	}

	public static String getSubAppSecret(String packageName) {
		return "YOUR_SUB_APP_SECRET";
	}

	public static String getSubAppKey(String packageName) {
		return "YOUR_SUB_APP_KEY";
	}
}
