package com.dex;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the plug-in host SDK's com.dex.DexManager (an outside library no registry serves).
 * Which plug-in apps exist comes only from the server's data (setApps); with no data there are none.
 * It downloads and installs nothing: an install request is only recorded in installRequests.
 */
public class DexManager {
	private static DexManager instance;
	/** Package names the app asked to install, in order. */
	public static final List<String> installRequests = new ArrayList<String>();
	private final List<DexApp> apps = new ArrayList<DexApp>();

	public static synchronized DexManager getInstance() {
		if (instance == null) {
			instance = new DexManager();
		}
		return instance;
	}

	/** Plug-in list from the server: objects with name, packageName, activityName; null means none. */
	public void setApps(JSONArray list) {
		apps.clear();
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			if (o != null) {
				apps.add(new DexApp(o.optString("name"), o.optString("packageName"), o.optString("activityName")));
			}
		}
	}

	/** The plug-in app with this name, or null. */
	public DexApp getApp(String name) {
		for (DexApp app : apps) {
			if (app.getName().equals(name)) {
				return app;
			}
		}
		return null;
	}

	public void install(Context context, String packageName) {
		Log.i("DexManager", "install requested (stand-in, nothing installed): " + packageName);
		installRequests.add(packageName);
	}
}
