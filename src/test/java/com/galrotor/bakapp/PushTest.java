/*
 * Tests of push messages; the stub server starts with two messages (one busi, one news) and each
 * test adds its own. A resumed main screen fetches messages and stores unread counts in the
 * unread_num preferences under msg_sum, msgbusi, msgid and tm, and starts BackstageService. The
 * service is started directly through Robolectric and pops a dialog for a new busi message, which
 * lowers the counts and records the message id. startServiceForPopup starts the service and waits
 * for a dialog other than the one given.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrotor.bakapp.main.BackstageService;
import com.galrotor.bakapp.main.HBMainScreen;
import com.galrotor.bakapp.tools.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sqw.max.MaxApplication;
import sqw.max.data.store.PushStore;
import stubs.server.BakServer;

/**
 * 推送：服务器预置两条消息（busi 去充值、news 无动作），测试再加新的。
 */
public class PushTest extends ServerTestBase {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Holds the unread counters that the app writes and the assertions read.
	 */
	private final SharedPreferences unread = app.getSharedPreferences("unread_num", 0);

	/** 主界面恢复时拉取推送、计入未读数、启动后台服务一次；服务为新的 busi 消息弹窗，按钮打开充值界面 */
	@Test
	public void resumeCountsAndServiceShowsBusiPopup() {
		BakServer.Account a = registerAccount("13800138000");
		// app 保存账号的样子（默认设置 acc/pwd）
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("acc", a.number).putString("pwd", a.password).commit();
		// addPush returns the new message's id, which is later expected in msgid once the message
		// is shown.
		int id = server.addPush("busi", "1", "B7", "/img/p7.png", "充值送", "", "", "充值100送50");
		MaxApplication.firstLaunch = false; // 不等闪屏
		HBMain main = Robolectric.buildActivity(HBMain.class).setup().get();
		// HBMain starts the main screen itself, so the test peeks for that intent and then builds
		// HBMainScreen from it.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Robolectric.buildActivity(HBMainScreen.class, shadowOf(main).getNextStartedActivity()).setup();
		// 3 = the two seeded messages plus the added one; the busi count of 2 is the seeded busi
		// plus the new one.
		waitFor(() -> unread.getInt("msg_sum", 0) == 3);
		assertEquals(2, unread.getInt("msgbusi", 0));
		assertEquals(3, MaxApplication.getInstance().unreadCount);
		// tm is stored as a seconds timestamp and must be within the last minute.
		assertTrue(Long.parseLong(unread.getString("tm", "0")) >= System.currentTimeMillis() / 1000 - 60);
		assertEquals(BackstageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// A second pop returning null shows the service was started only once.
		assertNull(shadowOf(app).getNextStartedService());

		// 开机广播也启动后台服务
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the broadcast to its receiver.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BackstageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		Dialog dialog = startServiceForPopup(null);
		assertEquals("充值100送50", ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
		assertEquals("充值送", PushStore.getLatestMessage().getTitle());
		assertEquals("去充值", ((TextView) dialog.findViewById(R.id.recharge)).getText().toString());
		ImageView image = (ImageView) dialog.findViewById(R.id.dialog_valueadd);
		Bitmap placeholder = ((BitmapDrawable) app.getDrawable(R.drawable.push_dialog_image)).getBitmap();
		waitFor(() -> ((BitmapDrawable) image.getBackground()).getBitmap() != placeholder);
		assertNotNull(ImageLoader.getCachedDrawable(server.url() + "img/p7.png"));
		// Showing the popup marks its message read: the total drops from 3 to 2 and the busi count
		// from 2 to 1.
		assertEquals(2, unread.getInt("msg_sum", 0));
		assertEquals(1, unread.getInt("msgbusi", 0));
		assertEquals(id, unread.getInt("msgid", 0));

		// Drains every earlier started activity so the next pop returns the one the button opens.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		dialog.findViewById(R.id.imabut).performClick();
		assertFalse(dialog.isShowing());
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals("com.galrotor.bakapp.fill.SQWTenPayFill", open.getComponent().getClassName());
		// The dialog starts the screen from the application context, which Android requires to
		// carry FLAG_ACTIVITY_NEW_TASK.
		assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// 增值业务消息：按钮打开 VIP专享，返回时回到主界面（flag）
		server.addPush("busi", "2", "B8", "/img/p8.png", "来电显示", "", "", "开通来电显示");
		// Passing the first dialog makes the wait skip it and return only the popup for the new
		// message.
		Dialog second = startServiceForPopup(dialog);
		assertEquals("增值业务", ((TextView) second.findViewById(R.id.recharge)).getText().toString());
		second.findViewById(R.id.imabut).performClick();
		assertFalse(second.isShowing());
		open = shadowOf(app).getNextStartedActivity();
		assertEquals("com.galrotor.bakapp.acc.VIPServices", open.getComponent().getClassName());
		assertTrue(open.getBooleanExtra("flag", false));
	}

	/** 只有后台服务在查询（如开机后）：新消息计入未读再弹窗；返回键取消后下次查询不再弹出；无动作的 news 只计入未读 */
	@Test
	public void shownMessageNotShownAgainAndNewsNotShown() {
		registerAccount("13800138001");
		int id = server.addPush("busi", "2", "B9", "", "彩铃", "", "", "开通彩铃");
		// Here only the service queries, with no main screen, so the new message is counted first:
		// total 2 (one seeded busi, one seeded news, the new one less the one shown) is asserted
		// below.
		Dialog dialog = startServiceForPopup(null);
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());
		assertEquals(2, unread.getInt("msg_sum", 0));
		assertEquals(1, unread.getInt("msgbusi", 0));

		// 下一次查询没有新消息：不再弹出（每次查询都会刷新 unreadCount）
		MaxApplication.getInstance().unreadCount = -100;
		// Each start uses a new start id (the second argument); flags are 0.
		Robolectric.buildService(BackstageService.class).create().startCommand(0, 2);
		waitFor(() -> MaxApplication.getInstance().unreadCount != -100);
		// The latest dialog is still the cancelled one, so the already-shown message is not popped
		// again.
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertEquals(2, unread.getInt("msg_sum", 0));
		assertEquals(id, unread.getInt("msgid", 0));

		// A news message has no action: it raises the total to 3 and becomes msgid, but the busi
		// count and the latest dialog stay unchanged.
		int news = server.addPush("news", "", "N9", "", "新版本", "", "", "新版本上线");
		Robolectric.buildService(BackstageService.class).create().startCommand(0, 3);
		waitFor(() -> unread.getInt("msgid", 0) == news);
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertEquals(3, unread.getInt("msg_sum", 0));
		assertEquals(1, unread.getInt("msgbusi", 0));
	}

	/** 启动后台服务，等它弹出一个不同于 before 的窗口 */
	private static Dialog startServiceForPopup(Dialog before) {
		// Start id 1 is used here; the tests that start the service again use 2 and 3.
		Robolectric.buildService(BackstageService.class).create().startCommand(0, 1);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}
}
