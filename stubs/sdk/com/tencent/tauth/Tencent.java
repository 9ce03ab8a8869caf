package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Stand-in for QQ Connect's Tencent (com.tencent.tauth, an outside library no registry serves). Takes any app id;
 * no QQ app is reached: shareToQQ reports at once to the listener that the share went through ({"ret":0}).
 */
public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0)));
	}
}
