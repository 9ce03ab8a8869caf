/*
 * Starts BackstageService on any broadcast this receiver gets, without checking the intent's
 * action, so its registration decides when that happens.
 */
package com.galrotor.bakapp.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrotor.bakapp.AppLog;

public class BootUpReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppLog.info("---------------> OnBootup, now startup voip service");
    	context.startService(new Intent(context, BackstageService.class));
	}

}
