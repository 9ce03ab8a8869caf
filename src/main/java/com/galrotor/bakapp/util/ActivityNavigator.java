/*
 * Starts an activity of the given class with optional extras, and adds FLAG_ACTIVITY_NEW_TASK when
 * the context is not an Activity, because starting from such a context needs a new task.
 */
package com.galrotor.bakapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 界面跳转。
 */
public class ActivityNavigator {

	/** 打开 cls 界面，extras 可为 null */
	public static void switchActivity(Context context, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(context, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
