/*
 * Exercises the main screen started by startApp() with a logged-in account: the bottom bar's dial,
 * save and personal tabs, the back key in and out of call-log delete mode, and the daily login
 * tied to a stored date. It also checks several custom views and StringUtil. Tabs that react to
 * touch are driven with synthetic down/up events; other views get performClick. Server side
 * effects are read back from the BakServer object (account counters, exits). Asynchronous screen
 * updates are awaited with waitFor, and joinNewThreads is used where resume starts threads, so
 * counts are final before they are asserted.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galrotor.bakapp.call.MaxVoipDialPanel;
import com.galrotor.bakapp.main.HBMainScreen;
import com.galrotor.bakapp.tools.AlwaysMarqueeTextView;
import com.galrotor.bakapp.tools.CacheManager;
import com.galrotor.bakapp.util.HBFrameModule;
import com.galrotor.bakapp.view.CircleProgress;
import com.galrotor.bakapp.view.MyListView;
import com.galrotor.bakapp.view.MyWidget;
import com.galrotor.bakapp.view.SlopeUpTextView;
import com.galrotor.bakapp.view.TabView;
import com.meltezo.game.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BakServer;

/** 主界面：底栏三页、返回键退出、每日登录，以及几个小控件 */
public class MainScreenTest extends ServerTestBase {

	/** 用户的一次点按：按下、抬起 */
	private static void tap(View v) {
		// A full down/up pair at point (1,1), time 0, is dispatched so touch handlers see a
		// complete gesture, which performClick would not deliver.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	private static void back(HBMainScreen screen) {
		// Both halves of the key press go through dispatchKeyEvent, as they would for a real
		// press.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitFor(() -> true);
	}

	/** 执行 r，并等它开出的线程（如 onResume 里的后台任务）做完 */
	private static void joinNewThreads(Runnable r) throws InterruptedException {
		// getAllStackTraces returns a new map, so this key set is a snapshot taken before r runs,
		// and threads started by r are the ones missing from it.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		r.run();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Daemon threads are not waited for. Each join gives up after 5 seconds without
			// failing, so a thread still running then is left behind. A thread that ended before
			// the second snapshot is not listed and needs no join.
			if (!before.contains(t) && !t.isDaemon()) t.join(5000);
		}
	}

	private static String text(HBMainScreen screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** 宫格中各项显示的名称，不可点的（服务器未开通）带 (off) */
	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View item = grid.getAdapter().getView(i, null, grid);
			// An item that is not clickable gets "(off)" appended; for example, a disabled "游戏中心"
			// reads "游戏中心(off)", so the contains checks below match only enabled items.
			names.add(((TextView) item.findViewById(R.id.grid_item_name)).getText() + (item.isClickable() ? "" : "(off)"));
		}
		return names;
	}

	@Test
	public void bottomBarShowsDialPanelSaveTabAndPersonalCentre() {
		// Level, balance and points are set on the account before startApp, and the
		// personal-centre values asserted at the end derive from them.
		BakServer.Account a = loggedIn("13800138000");
		a.level = 2;
		a.balance = 1234;
		a.points = 300;
		HBMainScreen screen = startApp().get();

		// 拨号页：键盘、号码框和三个标签；再点拨号标签收起、展开键盘
		assertEquals(View.VISIBLE, MaxVoipDialPanel.tableLayout.getVisibility());
		screen.findViewById(R.id.five_layout).performClick();
		screen.findViewById(R.id.jing_layout).performClick();
		assertEquals("5#", text(screen, R.id.phoneTv));
		assertEquals("通话记录", text(screen, R.id.recordTv));
		// Tapping the dial tab while it is already selected toggles the keypad: first to
		// INVISIBLE, then back to VISIBLE.
		tap(screen.findViewById(R.id.call_layout));
		assertEquals(View.INVISIBLE, MaxVoipDialPanel.tableLayout.getVisibility());
		tap(screen.findViewById(R.id.call_layout));
		assertEquals(View.VISIBLE, MaxVoipDialPanel.tableLayout.getVisibility());

		// 省钱页：赚话费（服务器开通的项可点）和兑优惠两页宫格
		tap(screen.findViewById(R.id.sms_layout));
		// The save page's views are created after the tab switch, so the lookups wait until
		// R.id.widget exists.
		waitFor(() -> screen.findViewById(R.id.widget) != null);
		MyWidget widget = (MyWidget) screen.findViewById(R.id.widget);
		assertEquals("赚话费", widget.firstTextView.getText().toString());
		assertEquals("兑优惠", widget.secondTextView.getText().toString());
		ViewFlipper flipper = (ViewFlipper) screen.findViewById(R.id.getcharge_flipper);
		waitFor(() -> flipper.getChildCount() == 1);
		GridView charge = (GridView) flipper.getChildAt(0);
		// The grid appears before the enabled items are known; waiting for a plain "游戏中心" without
		// "(off)" ensures the enabled state has arrived before containsAll runs.
		waitFor(() -> names(charge).contains("游戏中心"));
		assertTrue(names(charge).containsAll(Arrays.asList("消息中心", "分享有礼", "天天签到", "通讯备份", "多方通话")));
		// The second tab fills contentView with the exchange grid, whose five items must all be
		// clickable to match without "(off)".
		widget.secondLayout.performClick();
		assertEquals(Arrays.asList("积分兑短信", "积分兑话费", "兑亲情套餐", "积分兑去显", "免费优惠券"),
				names((GridView) widget.contentView.findViewById(R.id.getfavor_grid)));

		// 个人中心：电话、账号；余额等先显示“获取中”，每日登录的结果到了换成服务器的数
		tap(screen.findViewById(R.id.more_layout));
		// Runs the personal-centre fragment transaction now, so its views can be found.
		screen.getSupportFragmentManager().executePendingTransactions();
		assertEquals("电话: 13800138000", text(screen, R.id.acc_phone));
		assertEquals("账号: " + a.number, text(screen, R.id.account));
		// Before the reply arrives, the balance shows the placeholder; the wait ends as soon as
		// the text changes.
		assertEquals("获取中", text(screen, R.id.tv_banlance));
		waitFor(() -> !"获取中".equals(text(screen, R.id.tv_banlance)));
		// Balance 1234 shows as "12.34", that is divided by 100 with two decimals; points 300 show
		// unchanged, and level 2 shows as "黄金VIP".
		assertEquals(Arrays.asList("12.34", "5.00", "300", "黄金VIP"), Arrays.asList(text(screen, R.id.tv_banlance),
				text(screen, R.id.tv_presentmoney), text(screen, R.id.tv_integration), text(screen, R.id.btn_userlevel)));
	}

	@Test
	public void backLeavesDeleteModeThenTwoPressesExit() {
		// A contact is provided so the contact cache has something to load; the wait below takes a
		// non-empty cache as the sign that loading finished.
		provide(ContactsContract.AUTHORITY).add(Phone.CONTACT_ID, 1L, Phone.DISPLAY_NAME, "张三", Phone.NUMBER, "13900139000",
				Phone.SORT_KEY_PRIMARY, "ZHANG SAN");
		BakServer.Account a = loggedIn("13800138000");
		HBMainScreen screen = startApp().get();
		// The same map instance is kept, so the later isEmpty check sees it cleared on exit.
		Map<?, ?> cache = CacheManager.getInstance(screen).getCache();
		waitFor(() -> !cache.isEmpty());

		// 删除通话记录模式中，返回键只退出该模式
		screen.findViewById(R.id.delAll).performClick();
		// Delete mode shows the top delete bar and hides bottomBar, a field read directly from the
		// activity.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.top_del).getVisibility());
		assertEquals(View.GONE, screen.bottomBar.getVisibility());
		back(screen);
		assertEquals(View.GONE, screen.findViewById(R.id.top_del).getVisibility());
		assertEquals(View.VISIBLE, screen.bottomBar.getVisibility());
		// The absence of a toast shows that this back press did not count toward exiting.
		assertNull(ShadowToast.getLatestToast());

		// 第一次提示，2 秒内第二次退出：报给服务器、清空联系人缓存、关闭界面
		back(screen);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		back(screen);
		// The exit report is awaited until exactly one exit is recorded, and it must carry the
		// account number.
		waitFor(() -> server.exits.size() == 1);
		assertEquals(a.number, server.exits.get(0).get("account"));
		assertTrue(cache.isEmpty());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void dailyLoginRunsOnFirstResumeOfTheDay() throws Exception {
		BakServer.Account a = loggedIn("13800138000");
		ActivityController<HBMainScreen> controller = startApp();
		// Today is formatted with the same yyyyMMdd pattern as the stored value, so both match
		// when formatted on the same day.
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// Mode 0 is Context.MODE_PRIVATE; the preferences file and its key share the name
		// "last_enter_date".
		android.content.SharedPreferences last = controller.get().getSharedPreferences("last_enter_date", 0);
		assertEquals(today, last.getString("last_enter_date", ""));
		// 拨号页创建时自己取一次，今天第一次 onResume 再取一次
		waitFor(() -> a.dailyLogins == 2);
		// 同一天再回到主界面不再取；换了一天再取一次
		joinNewThreads(() -> controller.pause().resume());
		assertEquals(2, a.dailyLogins);
		// An earlier stored day makes the next resume count as the first of the day; commit writes
		// synchronously, so resume sees the new value.
		last.edit().putString("last_enter_date", "20000101").commit();
		joinNewThreads(() -> controller.pause().resume());
		assertEquals(3, a.dailyLogins);
		// That resume writes today back into the stored date.
		assertEquals(today, last.getString("last_enter_date", ""));
	}

	@Test
	public void smallViewsAndStringUtil() {
		Context app = RuntimeEnvironment.getApplication();
		// CircleProgress 经 R.styleable 读 XML 属性（未给的用默认值），画底环、从 12 点起的进度弧和 "N%"
		CircleProgress circle = new CircleProgress(app, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.radius, "50").addAttribute(R.attr.strokeWidth, "10")
				.addAttribute(R.attr.progressColor, "#ff00ff00").addAttribute(R.attr.textSize, "30")
				.addAttribute(R.attr.textColor, "#ff0000ff").build());
		circle.layout(0, 0, 200, 200);
		circle.setProgress(25);
		List<String> drawn = new ArrayList<String>();
		float[] pivot = new float[2];
		// This Canvas records calls instead of drawing: circles with radius and colour, arcs with
		// half-width, start, sweep and colour, and text with size and colour. translate only
		// stores the pivot, so rotate can report it.
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
			public void drawCircle(float x, float y, float r, Paint p) {
				drawn.add("circle " + r + " " + Integer.toHexString(p.getColor()));
			}
			public void drawArc(RectF oval, float start, float sweep, boolean center, Paint p) {
				drawn.add("arc " + oval.width() / 2 + " " + start + " " + sweep + " " + Integer.toHexString(p.getColor()));
			}
			public void drawText(String text, float x, float y, Paint p) {
				drawn.add(text + " " + p.getTextSize() + " " + Integer.toHexString(p.getColor()));
			}
			public void translate(float x, float y) {
				pivot[0] = x;
				pivot[1] = y;
			}
			public void rotate(float degrees) {
				drawn.add("rotate " + degrees + " at " + pivot[0] + "," + pivot[1]);
			}
		};
		circle.draw(canvas);
		// For progress 25 the sweep is 90.0, a quarter of 360, starting at -90.0, the top. The
		// radius 55.0 equals radius 50 plus half of strokeWidth 10.
		assertEquals(Arrays.asList("circle 55.0 ff666666", "arc 55.0 -90.0 90.0 ff00ff00", "25% 30.0 ff0000ff"), drawn);

		// SlopeUpTextView 绕宽高的三分之一处逆时针转 45 度
		drawn.clear();
		SlopeUpTextView slope = new SlopeUpTextView(app, null);
		slope.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
		slope.layout(0, 0, 90, 60);
		slope.draw(canvas);
		// A 90×60 view gives the pivot 30,20, a third of each side; 315.0 is 45 degrees
		// counter-clockwise written as a positive angle.
		assertEquals("rotate 315.0 at 30.0,20.0", drawn.get(0));

		// TabView 按位置给子项上、中、下（只有一项时单独）的圆角背景，并让它们可点
		TabView tabs = new TabView(app, null);
		AlwaysMarqueeTextView marquee = new AlwaysMarqueeTextView(app, null);
		View[] rows = { marquee, new HBFrameModule(app, null), new MyListView(app, null), slope };
		for (View row : rows) tabs.addView(row);
		// Measuring makes TabView assign the backgrounds: top for the first child, bottom for the
		// last, and middle for all between.
		tabs.measure(0, 0);
		int[] expected = { R.drawable.background_view_rounded_top, R.drawable.background_view_rounded_middle,
				R.drawable.background_view_rounded_middle, R.drawable.background_view_rounded_bottom };
		for (int i = 0; i < rows.length; i++) {
			assertEquals(expected[i], shadowOf(rows[i].getBackground()).getCreatedFromResId());
			assertTrue(rows[i].isClickable());
		}
		// Removing three children from index 1 leaves only the marquee, which then gets the single
		// background.
		tabs.removeViews(1, 3);
		tabs.measure(0, 0);
		assertEquals(R.drawable.background_view_rounded_single, shadowOf(marquee.getBackground()).getCreatedFromResId());
		// 跑马灯文字不在焦点上也一直滚动
		assertTrue(marquee.isFocused());

		// Whitespace-only text and null count as blank; text with any non-space character does
		// not.
		assertTrue(StringUtil.isBlank(" \t") && StringUtil.isBlank(null) && !StringUtil.isBlank(" a"));
		// A trailing escape with too few hex digits is left as written, and null yields an empty
		// string.
		assertEquals("中文中a\\u00", StringUtil.decodeUnicode("\\u4e2d\\u6587\\u4e2da\\u00"));
		assertEquals("", StringUtil.decodeUnicode(null));
		assertEquals("abc 123", StringUtil.removeChinese("abc中文 123"));
		// The digest is compared in its lowercase 32-character hex form.
		assertEquals("e10adc3949ba59abbe56e057f20f883e", StringUtil.md5("123456"));
	}
}
