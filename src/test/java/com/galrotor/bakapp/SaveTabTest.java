/*
 * Tests for the savings assistant tabs, the free-credit menu and the newest-discounts screen, run
 * against the stub server or with it stopped. startAssistant turns every SDK sandbox feature flag
 * off before building the assistant, and page() returns the page its content area shows. fling()
 * sends a down, move and up touch to the discounts screen and then runs the flipper's in-animation
 * to its end. selectedDot() finds the one indicator drawn with the selected image.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.sdksandbox.flags.CustomFeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.galrotor.bakapp.main.NewestDiscountApp;
import com.galrotor.bakapp.sys.HBMakeCalls;
import com.galrotor.bakapp.sys.SaveMoneyAssistant;
import com.galrotor.bakapp.util.MessageDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import sqw.max.data.store.CallSavingStore;
import stubs.server.BakServer;

/** 省钱助手（省话费 / 省短信）、免费赚话费、最新优惠 */
public class SaveTabTest extends ServerTestBase {

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * 省钱助手：LocalActivityManager 经框架的 ActivityThread 启动子界面；Robolectric 的 ActivityThread 没有系统
	 * Context、不答 SDK 沙箱的查询，所以先关掉 SDK 沙箱界面的开关（如 @DisableFlags 所做）
	 */
	private static SaveMoneyAssistant startAssistant() {
		// The replacement flags object answers false for every flag name it is asked about.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", new CustomFeatureFlags((name, flag) -> false));
		return Robolectric.buildActivity(SaveMoneyAssistant.class).setup().get();
	}

	/** 省钱助手内容区当前的页 */
	private static View page(SaveMoneyAssistant a) {
		// The content area holds one child, the page of the chosen tab, so index 0 is the page on
		// screen.
		return a.widget.contentView.getChildAt(0);
	}

	/** 两个标签换页；省话费页显示服务器的省钱时间（约 H 小时 M 分）和省下的钱，省短信页显示服务器的短信条数和省下的钱 */
	@Test
	public void assistantTabsShowServerSavings() {
		BakServer.Account a = registerAccount("13800138000");
		// 9000 seconds is 2 hours 30 minutes, the time the call page must show.
		a.savedCallSeconds = 9000;
		a.savedSms = 25;
		SaveMoneyAssistant assistant = startAssistant();
		// The two pages fill from separate answers, so the wait covers both before any assertion.
		waitFor(() -> text(page(assistant), R.id.save_money).length() > 0 && text(assistant.widget.secondPage, R.id.savesms_tip).length() > 0);
		assertEquals("省钱助手", text(assistant.getWindow().getDecorView(), R.id.tv_title));
		assertEquals("省钱王通话约2小时30分", text(page(assistant), R.id.save_money));
		assertEquals("已为您节省33元", text(page(assistant), R.id.save_money_money));
		// The server's saved time is also stored locally; the offline test depends on that stored
		// value.
		assertEquals(9000, CallSavingStore.getSavedTime(RuntimeEnvironment.getApplication()));

		assistant.findViewById(R.id.second_layout).performClick();
		assertEquals(assistant.widget.secondPage, page(assistant));
		assertEquals("省钱王已为您发送省钱短信25条", text(page(assistant), R.id.savesms_tip));
		assertEquals("已为您节省2.5元", text(page(assistant), R.id.save_money));
		// Online, the SMS page shows its savings block together with the button that opens the
		// messaging screen.
		assertEquals(View.VISIBLE, page(assistant).findViewById(R.id.savesms_sms).getVisibility());
		page(assistant).findViewById(R.id.save_sms_btn).performClick();
		assertEquals("com.galrotor.bakapp.call.HBMessageApp",
				shadowOf(assistant).getNextStartedActivity().getComponent().getClassName());

		assistant.findViewById(R.id.first_layout).performClick();
		assertEquals(assistant.widget.firstPage, page(assistant));
	}

	/** 连不上服务器：省话费页显示本地存下的通话时间，省短信页提示失败、不显示省钱块 */
	@Test
	public void offlineShowsLocallySavedTime() {
		registerAccount("13800138000");
		// 7500 seconds is 2 hours 5 minutes, the time the call page must show once the server is
		// stopped.
		CallSavingStore.setSavedTime(RuntimeEnvironment.getApplication(), 7500);
		server.stop();
		server = null;
		SaveMoneyAssistant assistant = startAssistant();
		View sms = assistant.widget.secondPage;
		waitFor(() -> text(page(assistant), R.id.save_money).length() > 0 && text(sms, R.id.savesms_tip).length() > 0);
		assertEquals("省钱王通话约2小时5分", text(page(assistant), R.id.save_money));
		assertEquals("已为您节省28元", text(page(assistant), R.id.save_money_money));
		// Without the server the SMS page shows a failure message and hides its savings block.
		assertEquals("网络连接失败", text(sms, R.id.savesms_tip));
		assertEquals(View.GONE, sms.findViewById(R.id.savesms_sms).getVisibility());
	}

	/** 免费赚话费的 10 行各打开标题所说的界面 */
	@Test
	public void makeCallsRowsOpenTheirScreens() {
		HBMakeCalls menu = Robolectric.buildActivity(HBMakeCalls.class).setup().get();
		assertEquals("免费赚话费", text(menu.getWindow().getDecorView(), R.id.center_text));
		ListView list = (ListView) menu.findViewById(R.id.listView);
		String[] screens = { "fill.SQWTenPayFill", "sys.HBEveryDaySignActivity", "call.InviteFriendApp",
				"acc.FeedBackApp", "sys.OrderKinshipActivity", "sys.OrderSmsActivity", "wxapi.WXEntryActivity",
				"sys.JF2ChargeActivity", "acc.HBQueryBalance", "sys.JF2SmsActivity" };
		// The menu must have exactly 10 rows, one for each class name listed above.
		assertEquals(10, list.getAdapter().getCount());
		for (int i = 0; i < 10; i++) {
			// Each row is made by the adapter outside any layout and clicked directly.
			View row = list.getAdapter().getView(i, null, list);
			row.performClick();
			Intent started = shadowOf(menu).getNextStartedActivity();
			// The row's title is the assertion message, so a failure names the row that opened the
			// wrong screen.
			assertEquals(text(row, R.id.make_calls_title), "com.galrotor.bakapp." + screens[i],
					started.getComponent().getClassName());
			// Only the first row, the top-up screen, sends CHARGE_SELF true.
			assertEquals(i == 0, started.getBooleanExtra("CHARGE_SELF", false));
		}
	}

	/** 最新优惠：服务器的说明和三张图，每张一个指示图标；左滑下一张（末张后回第一张）、右滑上一张；充值打开给自己充值 */
	@Test
	public void discountsFlingBetweenImages() {
		NewestDiscountApp app = Robolectric.buildActivity(NewestDiscountApp.class).setup().get();
		ViewFlipper flipper = (ViewFlipper) app.findViewById(R.id.flipper);
		// The flipper gets one child for each image the server lists, here three.
		waitFor(() -> flipper.getChildCount() == 3);
		assertEquals(server.seed.getProperty("discount.description"), text(app.getWindow().getDecorView(), R.id.description_content));
		LinearLayout dots = (LinearLayout) app.findViewById(R.id.linear);
		assertEquals(3, dots.getChildCount());
		// The first indicator starts selected, matching the first image shown.
		assertEquals(0, selectedDot(dots));

		// A fling from x 400 to 100 moves left and shows the next image; from 100 to 400 it shows
		// the previous one.
		fling(app, 400, 100);
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals(1, selectedDot(dots));
		fling(app, 100, 400);
		assertEquals(0, selectedDot(dots));
		// A right fling on the first image leaves the first indicator selected.
		fling(app, 100, 400);
		assertEquals(0, selectedDot(dots));
		fling(app, 400, 100);
		fling(app, 400, 100);
		// Three left flings from image 0 go to 1, then 2, then wrap back to 0.
		fling(app, 400, 100);
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals(0, selectedDot(dots));

		app.findViewById(R.id.btn_right_txt).performClick();
		Intent fill = shadowOf(app).getNextStartedActivity();
		assertEquals("com.galrotor.bakapp.fill.SQWTenPayFill", fill.getComponent().getClassName());
		assertTrue(fill.getBooleanExtra("CHARGE_SELF", false));
	}

	/** 服务器没有优惠图片：只显示说明，没有指示图标，滑动不出错；取不到优惠时提示失败 */
	@Test
	public void discountWithoutImagesOrServer() {
		// An empty images property gives a discount with a description but no pictures.
		server.seed.setProperty("discount.images", "");
		NewestDiscountApp app = Robolectric.buildActivity(NewestDiscountApp.class).setup().get();
		waitFor(() -> text(app.getWindow().getDecorView(), R.id.description_content).length() > 0);
		fling(app, 400, 100);
		// The left fling above must not throw when the flipper has no children, and no indicators
		// are made.
		assertEquals(0, ((LinearLayout) app.findViewById(R.id.linear)).getChildCount());

		server.stop();
		server = null;
		// With the server stopped, the screen reports the failure in a MessageDialog.
		Robolectric.buildActivity(NewestDiscountApp.class).setup();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
		assertEquals("网络连接失败", ((ShadowAlertDialog) Shadow.extract(ShadowDialog.getLatestDialog())).getMessage().toString());
	}

	private static int selectedDot(LinearLayout dots) {
		// Stays -1 when no indicator is selected; the assert in the loop fails if a second one is.
		int selected = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			int res = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
			if (res == R.drawable.discount_dot_sel) {
				assertEquals(-1, selected);
				selected = i;
			}
		}
		return selected;
	}

	/** 从 fromX 滑到 toX；切入动画走到结束（Robolectric 不绘制界面，由这里推动动画的时间） */
	private static void fling(NewestDiscountApp app, float fromX, float toX) {
		// The three touches share one down time and are spaced 20 ms apart at a fixed y of 300.
		long t = SystemClock.uptimeMillis();
		app.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		app.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		app.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
		Animation in = ((ViewFlipper) app.findViewById(R.id.flipper)).getInAnimation();
		// The first call at t starts the animation and the second, one millisecond past its
		// duration, ends it, so the new child is fully in place.
		in.getTransformation(t, new Transformation());
		in.getTransformation(t + in.getDuration() + 1, new Transformation());
	}
}
