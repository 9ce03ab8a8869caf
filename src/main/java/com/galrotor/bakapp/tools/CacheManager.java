/*
 * Keeps an in-memory copy of the phone's contacts, keyed by contact id in sort-key order, and
 * tells listeners when a reload is done. loadContacts starts a background thread that runs run().
 * run() reads every phone-number row, merges rows of the same contact into one ContactInfo, and
 * then swaps the result into the shared map. After the swap it sends CONTACTS_LOADED to each
 * registered Handler and sends a local broadcast. The map is a synchronized map. The handler list
 * and the loading flag are guarded by the instance lock.
 */
package com.galrotor.bakapp.tools;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Data;
import android.support.v4.content.LocalBroadcastManager;

import com.galrotor.bakapp.AppLog;
import com.galrotor.bakapp.util.ContactInfo;
import com.galrotor.bakapp.util.PhoneUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机联系人缓存。loadContacts() 在线程里读通讯录，读完后发 CONTACTS_LOADED 给各个 handler，
 * 并发本地广播 sqw_contact_loaded_action。
 */
public class CacheManager implements Runnable {
	/** 联系人加载完成 */
	public static final int CONTACTS_LOADED = 4100;

	private static CacheManager instance;

	private final Context context;
	/**
	 * Guarded by the instance lock, and run() loops over it inside synchronized(this), so adding
	 * or removing a handler cannot happen in the middle of a notification.
	 */
	private final List<Handler> handlers = new ArrayList<Handler>();
	/** 联系人 id -> ContactInfo，按排序键排好；退出时清空 */
	private final Map<Long, ContactInfo> cache = Collections.synchronizedMap(new LinkedHashMap<Long, ContactInfo>());
	/**
	 * True from loadContacts until run() has swapped in its result; it is read and written only
	 * under the instance lock.
	 */
	private boolean loading;

	private CacheManager(Context context) {
		this.context = context;
	}

	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager(context.getApplicationContext());
		}
		return instance;
	}

	/** 已经加载过时，新加入的 handler 马上收到 CONTACTS_LOADED */
	public synchronized void addHandler(Handler handler) {
		if (!handlers.contains(handler)) {
			handlers.add(handler);
		}
		// A non-empty cache stands for a finished load, so a late subscriber gets the signal at
		// once; if the last load found no contacts, no immediate message is sent.
		if (!cache.isEmpty()) {
			handler.sendEmptyMessage(CONTACTS_LOADED);
		}
	}

	public synchronized void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	public Map<Long, ContactInfo> getCache() {
		return cache;
	}

	/** 缓存中联系人的副本 */
	public List<ContactInfo> getContacts() {
		// The copy is made under the map's own lock, because iterating a synchronized map's values
		// is not atomic without it.
		synchronized (cache) {
			return new ArrayList<ContactInfo>(cache.values());
		}
	}

	/** 缓存中该号码的联系人名，没有时为 null */
	public static String getContactName(Context context, String number) {
		// Goes through ContactLookup, so the number is formatted and checked against every number
		// of each cached contact, not only the first.
		ContactInfo contact = ContactLookup.findByNumber(number, context);
		return contact == null ? null : contact.name;
	}

	/** 读出联系人头像，没有时为 null */
	public static Drawable loadPhoto(ContentResolver resolver, long photoId) {
		// An id of 0 or less means no photo, so no query is made.
		if (photoId <= 0) {
			return null;
		}
		Cursor cursor = resolver.query(ContentUris.withAppendedId(Data.CONTENT_URI, photoId),
				new String[] { Photo.PHOTO }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// Only the first row's blob is used; a missing row or a null blob gives null.
			byte[] data = cursor.moveToFirst() ? cursor.getBlob(0) : null;
			return data == null ? null : new BitmapDrawable(BitmapFactory.decodeByteArray(data, 0, data.length));
		} finally {
			cursor.close();
		}
	}

	/** 在线程里重新读取通讯录；正在读时不再开新线程 */
	public synchronized void loadContacts() {
		// A call made while a load is already running is ignored; callers get that load's result.
		if (!loading) {
			loading = true;
			new Thread(this).start();
		}
	}

	public void run() {
		// Filled on this thread's own map, so readers never see a half-built cache.
		Map<Long, ContactInfo> contacts = new LinkedHashMap<Long, ContactInfo>();
		try {
			Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
					new String[] { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY, Phone.PHOTO_ID },
					null, null, Phone.SORT_KEY_PRIMARY);
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						String number = cursor.getString(2);
						// Rows without a number are skipped, so a contact with no numbers never
						// enters the cache.
						if (number == null) {
							continue;
						}
						// Rows come sorted by sort key, and a contact with several numbers gives
						// several rows; the first row creates the entry and fixes its place in the
						// map order.
						ContactInfo info = contacts.get(cursor.getLong(0));
						if (info == null) {
							info = new ContactInfo();
							info.name = cursor.getString(1);
							info.sortKey = cursor.getString(3);
							info.contactId = cursor.getLong(0);
							info.photoId = cursor.getLong(4);
							contacts.put(cursor.getLong(0), info);
						}
						number = PhoneUtil.format(number);
						// number keeps the first formatted number seen; numbers collects every
						// one, duplicates included.
						if (info.number == null) {
							info.number = number;
						}
						info.numbers.add(number);
					}
				} finally {
					cursor.close();
				}
			}
		} catch (SecurityException e) {
			// Without the permission the load still finishes with an empty map, and listeners are
			// still notified.
			AppLog.warn("no permission to read contacts: " + e);
		}
		synchronized (cache) {
			// Clearing and filling happen under one lock, so getContacts never sees the map
			// between the two steps.
			cache.clear();
			cache.putAll(contacts);
		}
		synchronized (this) {
			loading = false;
			for (Handler handler : handlers) {
				handler.sendEmptyMessage(CONTACTS_LOADED);
			}
		}
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("sqw_contact_loaded_action"));
	}
}
