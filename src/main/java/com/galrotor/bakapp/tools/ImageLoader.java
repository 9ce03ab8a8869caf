/*
 * Downloads remote images, with a new thread for each request. Each successful result is stored in
 * the application-wide image map keyed by URL and handed to the callback on the main thread.
 * getCachedDrawable reads the same map. A failed download stores nothing and never calls back.
 */
package com.galrotor.bakapp.tools;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.galrotor.bakapp.AppLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import sqw.max.MaxApplication;

/**
 * 网络图片：按 url 缓存在 MaxApplication 的图片缓存中，异步下载后在主线程回调
 */
public class ImageLoader {

	/** 图片下载完成的回调，key 为 loadImage 时给出的键 */
	public interface ImageCallback {
		void onImageLoaded(String key, Drawable drawable);
	}

	private static ImageLoader instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/** 缓存中的图片，没有时为 null */
	public static Drawable getCachedDrawable(String url) {
		HashMap<String, Object> cache = MaxApplication.getInstance().getImageCache();
		// Locks on the shared map itself, the same lock loadImage takes when it writes.
		synchronized (cache) {
			Object image = cache.get(url);
			// An entry that is not a Drawable counts as missing.
			return image instanceof Drawable ? (Drawable) image : null;
		}
	}

	/**
	 * This does not check the cache or requests already running, so calling it again downloads the
	 * image again.
	 */
	public void loadImage(final String key, final String url, final ImageCallback callback) {
		new Thread() {
			@Override
			public void run() {
				final Drawable drawable = download(url);
				if (drawable == null) {
					return;
				}
				HashMap<String, Object> cache = MaxApplication.getInstance().getImageCache();
				synchronized (cache) {
					cache.put(url, drawable);
				}
				mainHandler.post(new Runnable() {
					public void run() {
						callback.onImageLoaded(key, drawable);
					}
				});
			}
		}.start();
	}

	private static Drawable download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting waits up to 10 s and each read up to 20 s; a timeout ends in the catch
			// and gives null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			InputStream in = conn.getInputStream();
			try {
				return Drawable.createFromStream(in, url);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			AppLog.warn("image load failed: " + url + " " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
