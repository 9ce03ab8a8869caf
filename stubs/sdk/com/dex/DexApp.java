package com.dex;

/**
 * Stand-in for the plug-in host SDK's com.dex.DexApp (an outside library no registry serves):
 * a plug-in app as listed by the server.
 */
public class DexApp {
	private final String name;
	private final String packageName;
	private final String activityName;

	public DexApp(String name, String packageName, String activityName) {
		this.name = name;
		this.packageName = packageName;
		this.activityName = activityName;
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getActivityName() {
		return activityName;
	}
}
