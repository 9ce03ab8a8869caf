/*
 * Message handler for the savings screen that ties the grid to plugins. Code 4192 loads the
 * server's plugin list and enabled names, marks each list item, then sends 21 to redraw the grid.
 * Grid taps arrive as 22 for earn-credit items or 23 for discount items. Items with a class name
 * open directly through openClass. Other items are looked up as plugins, and the plugin's package
 * name is kept in pendingValue so that a later 20 installs it, while 19 closes the install dialog.
 */
package com.galrotor.bakapp.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dex.DexApp;
import com.game.app.model.GameGridItem;
import com.game.app.model.GameListItem;
import com.galrotor.bakapp.call.HBChooseContactApp;
import com.galrotor.bakapp.ui.MessageToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * 省钱页：刷新、插件安装确认、功能开通信息和宫格点击
 */
class ScreenHandler extends Handler {
	final MaxAppScreen screen;

	ScreenHandler(MaxAppScreen maxAppScreen) {
		screen = maxAppScreen;
	}

	/** 按类名打开功能界面 */
	static void openClass(MaxAppScreen screen, String className) {
		Intent intent = new Intent();
		// setClassName with a Context resolves the class inside that context's package.
		intent.setClassName(screen.activity, className);
		// 宫格中的“多方通话”选人后发起多方通话
		intent.putExtra("ISMULTCALL", HBChooseContactApp.class.getName().equals(className));
		screen.startActivity(intent);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 21:
			// 刷新宫格
			if (screen.gridAdapter != null) {
				screen.gridAdapter.notifyDataSetChanged();
			}
			break;
		case 20:
			// 确认安装插件
			screen.dexManager.install(screen.activity, screen.pendingValue);
			break;
		case 19:
			if (screen.installDialog != null) {
				screen.installDialog.dismiss();
			}
			break;
		case 4192: {
			// 服务器开通的功能名
			JSONObject info = (JSONObject) msg.obj;
			if (info == null) {
				break;
			}
			// The plugins are set before the flags, so later taps look up the current list.
			screen.dexManager.setApps(info.optJSONArray("plugins"));
			JSONArray enabled = info.optJSONArray("enabled");
			Set<String> names = new HashSet<String>();
			// A missing enabled array leaves the set empty, so every item is disabled.
			for (int i = 0; enabled != null && i < enabled.length(); i++) {
				names.add(enabled.optString(i));
			}
			// Every entry in items must be a GameListItem, or the cast fails.
			for (Object o : screen.items) {
				GameListItem item = (GameListItem) o;
				// Example: if enabled is ["a"], only the item whose app name is a is enabled.
				item.setEnabled(names.contains(item.getAppItem().getName()));
			}
			sendEmptyMessage(21);
			break;
		}
		case 22: {
			// 赚话费宫格点击，arg1 为位置
			GameListItem item = (GameListItem) msg.obj;
			// A non-empty class name takes priority over any plugin with the same name.
			if (item.className != null && item.className.length() > 0) {
				openClass(screen, item.className);
				break;
			}
			DexApp app = screen.dexManager.getApp(item.getAppItem().getName());
			// When no plugin has this name, only a toast is shown and nothing is stored.
			if (app == null) {
				new MessageToast(screen.activity, "该功能暂未开放");
				break;
			}
			// The index and package are stored before opening, so a later code 20 installs this
			// package.
			screen.pendingIndex = msg.arg1;
			screen.pendingValue = app.getPackageName();
			MaxAppScreen.openDexApp(screen, app);
			break;
		}
		case 23:
			// 兑优惠宫格点击
			openClass(screen, ((GameGridItem) msg.obj).className);
			break;
		}
	}
}
