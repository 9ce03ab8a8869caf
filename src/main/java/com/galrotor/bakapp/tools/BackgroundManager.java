/*
 * Singleton that finds the launch-screen background in the app's private files directory. Each
 * call reads and decodes it from disk again, and returns null when no image has been saved.
 */
package com.galrotor.bakapp.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * 启动页背景：用户设置的图片存为 files/start_bg.png，没有时为 null
 */
public class BackgroundManager {

	private static BackgroundManager instance;

	private final File file;

	private BackgroundManager(Context context) {
		file = new File(context.getFilesDir(), "start_bg.png");
	}

	public static synchronized BackgroundManager getInstance(Context context) {
		if (instance == null) {
			instance = new BackgroundManager(context.getApplicationContext());
		}
		return instance;
	}

	public Drawable getBackground() {
		return file.exists() ? Drawable.createFromPath(file.getPath()) : null;
	}
}
