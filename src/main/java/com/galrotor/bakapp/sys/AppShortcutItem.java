/*
 * Plain data holder for one shortcut: a display name, an icon resource id and the class name of
 * the screen it opens, each set through its setter.
 */
package com.galrotor.bakapp.sys;

/**
 * 功能快捷方式：名称、图标和要打开的界面类名
 */
public class AppShortcutItem {
	private String name;
	private int iconRes;
	private String className;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
