/*
 * One grid entry pairing an app shortcut with a flag for whether it is turned on.
 */
package com.game.app.model;

import com.galrotor.bakapp.sys.AppShortcutItem;

/**
 * 赚话费宫格的一项：功能快捷方式和是否已开通
 */
public class GameListItem {
	public String className;
	private AppShortcutItem appItem;
	/**
	 * False until setEnabled is called.
	 */
	private boolean enabled;

	public AppShortcutItem getAppItem() {
		return appItem;
	}

	public void setAppItem(AppShortcutItem appItem) {
		this.appItem = appItem;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
