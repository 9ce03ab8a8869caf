package com.norvarel.jifenqiang;

import android.content.Context;

/**
 * Stand-in for the JiFenQiang offer-wall ad SDK (com.norvarel.jifenqiang, an outside library no
 * registry serves). init does nothing: no ads, no network.
 */
public class JiFenQiangSDK {

	public static void init(Context context, String appId, String appSecret) {
	}
}
