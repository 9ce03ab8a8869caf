/*
 * Reloads the CacheManager contact cache on every change notification, including self changes.
 * Callbacks are delivered on the handler given to the constructor.
 */
package com.galrotor.bakapp.main;

import android.database.ContentObserver;
import android.os.Handler;

import com.galrotor.bakapp.tools.CacheManager;

/**
 * 通讯录变化时重新载入联系人缓存
 */
class ContactObserver extends ContentObserver {
	final HBMainScreen screen;

	ContactObserver(HBMainScreen hBMainScreen, Handler handler) {
		super(handler);
		screen = hBMainScreen;
	}

	@Override
	public void onChange(boolean selfChange) {
		CacheManager.getInstance(screen).loadContacts();
	}
}
