/*
 * Static string map written under the class lock; putting an existing key replaces the old value.
 */
package com.galrotor.bakapp.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存中的文字缓存（按键名）
 */
public class CacheUtil {

	private static final Map<String, String> cache = new HashMap<String, String>();

	public static synchronized void put(String key, String value) {
		cache.put(key, value);
	}
}
