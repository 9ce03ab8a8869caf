/*
 * Shared setup for the server-backed Robolectric tests. Before each test it clears the app's
 * singletons, reloads account state, starts BakServer on a free port and writes that server's URL
 * into the app's "server" preferences. After each test it stops the server. Subclasses then create
 * accounts directly on the server, wait for asynchronous work by pumping the main looper, and
 * launch the app through its splash activity. They can also answer content-provider queries from
 * in-memory rows. The server field and the account helpers depend on startServer having run for
 * the current test.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.galrotor.bakapp.main.HBMainScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import sqw.max.data.account.AccountInfo;
import stubs.server.BakServer;

/**
 * 测试基类：每个测试前在空闲端口上启动 stubs/server 的 BakServer，并把设置 server:url 指向它；测试后停止。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	/**
	 * Replaced in startServer for each test; it stays null if startup throws before the
	 * assignment, which stopServer allows for.
	 */
	protected BakServer server;

	@Before
	public void startServer() throws Exception {
		// 单例和静态状态在同一沙箱的测试之间保留，每个测试从头开始
		for (Class<?> c : new Class<?>[] { TaskManager.class, com.galrotor.bakapp.tools.CacheManager.class,
				com.galrotor.bakapp.tools.CallRecordManager.class, com.galrotor.bakapp.tools.BackgroundManager.class,
				com.galrotor.bakapp.tools.ImageLoader.class }) {
			// Every listed class must declare a field named instance, or getDeclaredField throws
			// and the test fails before it starts; passing null as the target works only because
			// the field is static.
			java.lang.reflect.Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		// Order matters: the singletons are cleared first, then the launch flag is set and
		// AccountInfo is loaded for the application, and only then is the VIP level forced back to
		// "0".
		sqw.max.MaxApplication.firstLaunch = true;
		AccountInfo.load(RuntimeEnvironment.getApplication());
		AccountInfo.setVipLevel("0");
		// Port 0 asks for a free port, so the real address is known only from server.url()
		// afterwards.
		server = BakServer.start(0);
		// commit() writes synchronously, so the URL is stored before any activity built later in
		// the test can read it.
		RuntimeEnvironment.getApplication().getSharedPreferences("server", Context.MODE_PRIVATE)
				.edit().putString("url", server.url()).commit();
	}

	@After
	public void stopServer() {
		// Guarded because @After still runs when startServer failed before a server existed.
		if (server != null) server.stop();
	}

	/** 反复处理主线程消息，直到条件成立（最多约 5 秒），否则测试失败 */
	protected static void waitFor(BooleanSupplier cond) {
		// 250 rounds of one idle plus a 20 ms sleep give the roughly 5 second limit. The condition
		// is checked right after each idle, so work already queued is seen without any sleep.
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the waiting early and falls through to the failure below.
				break;
			}
		}
		fail("condition not reached in 5 s");
	}

	/** 以该号码的新账号登录过的 app：account_info 和默认设置 acc/pwd 都已保存 */
	protected BakServer.Account loggedIn(String phone) {
		// Registers on the server first, then writes the same number and password to the default
		// preferences under acc and pwd, the keys that StartupTest reads back.
		BakServer.Account a = registerAccount(phone);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("acc", a.number).putString("pwd", a.password).commit();
		return a;
	}

	/** 从 HBMain 启动 app，返回闪屏打开的主界面 */
	protected static ActivityController<HBMainScreen> startApp() {
		// The splash activity starts the main screen only after its own work, so the test waits
		// until a started intent is queued. It then builds HBMainScreen from that exact intent,
		// keeping its action and extras.
		HBMain splash = Robolectric.buildActivity(HBMain.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(HBMainScreen.class, shadowOf(splash).getNextStartedActivity()).setup();
	}

	/** 直接在服务器上为该号码开一个账号（0 级），并设为 app 的当前账号 */
	protected BakServer.Account registerAccount(String phone) {
		// The server creates the account, and its number, password and phone are copied into
		// AccountInfo. This changes the app's current account without writing any preferences.
		BakServer.Account account = server.newAccount(phone);
		AccountInfo.setAccount(account.number);
		AccountInfo.setPassword(account.password);
		AccountInfo.setPhone(phone);
		return account;
	}

	/** 手机上的一个内容提供者（通讯录、通话记录）：按查询的列给出各行，支持 "列=?" 的查询和删除 */
	public static class Rows extends ContentProvider {
		/**
		 * Each row maps column name to value; the list is public so tests can inspect or change
		 * rows between queries and deletes.
		 */
		public final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

		/** 加一行：列名, 值, 列名, 值 ... */
		public Rows add(Object... columnsAndValues) {
			Map<String, Object> row = new HashMap<String, Object>();
			// Pairs are read two at a time, and a trailing name without a value is ignored:
			// add("a", 1, "b") stores only a=1. A name that is not a String throws
			// ClassCastException.
			for (int i = 0; i + 1 < columnsAndValues.length; i += 2) row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
			rows.add(row);
			return this;
		}

		private static boolean matches(Map<String, Object> row, String selection, String[] args) {
			if (selection == null) return true;
			// Only the text before the first '=' is taken as the column, and only args[0] is
			// compared. Both sides go through String.valueOf, so "number = ?" with args {"5"}
			// matches a row holding 5L, and a missing column compares as "null". A selection
			// without '=' throws.
			String column = selection.substring(0, selection.indexOf('=')).trim();
			return String.valueOf(row.get(column)).equals(args[0]);
		}

		public boolean onCreate() { return true; }

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Columns come only from the projection, so a null projection is not supported;
			// requested columns that a row lacks come back as null.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Map<String, Object> row : rows) {
				if (!matches(row, selection, args)) continue;
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
				cursor.addRow(values);
			}
			return cursor;
		}

		public int delete(Uri uri, String selection, String[] args) {
			int before = rows.size();
			// Returns the count removed; a null selection matches every row and empties the list.
			rows.removeIf(row -> matches(row, selection, args));
			return before - rows.size();
		}

		/**
		 * Type lookups, inserts and updates change nothing and return null or 0.
		 */
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** 让 authority（如 ContactsContract.AUTHORITY、CallLog.AUTHORITY）的查询由一个 Rows 回答 */
	protected static Rows provide(String authority) {
		Rows rows = new Rows();
		// Registers this provider in Robolectric's content resolver for the authority, so the
		// app's queries and deletes there go to the returned Rows.
		ShadowContentResolver.registerProviderInternal(authority, rows);
		return rows;
	}
}
