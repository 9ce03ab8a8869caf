/*
 * Exercises two sets of point-exchange screens against a registered server account whose points
 * the test sets and reads back. The first test logs in through the splash screen and reaches the
 * sms, call, charge and kinship exchange pages. It checks deductions, server refusals and hint
 * handling. The second test uses the menu version, where a non-VIP account is sent to the VIP
 * screen, the charge page checks its input before any exchange, and a cleared password closes the
 * menu. next and alert read the newest started intent and alert message.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.acc.OpenningBussineeResult;
import com.galrotor.bakapp.acc.VIPServices;
import com.galrotor.bakapp.main.HBMainScreen;
import com.galrotor.bakapp.sys.JF2CallActivity;
import com.galrotor.bakapp.sys.JF2ChargeActivity;
import com.galrotor.bakapp.sys.JF2KinshipActivity;
import com.galrotor.bakapp.sys.JF2SmsActivity;
import com.galrotor.bakapp.ui.activity.IntegralExchangeActivity;
import com.galrotor.bakapp.view.MyWidget;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sqw.max.data.account.AccountInfo;
import sqw.max.task.DailyLoginTask;
import stubs.server.BakServer;

/** 积分兑换：省钱页兑优惠的四个兑换页（sys），另一版的积分兑换菜单和三个兑换页（ui/activity） */
public class ExchangeTest extends ServerTestBase {

	/**
	 * Builds the activity and runs it to resume; several tests pass a null intent.
	 */
	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 等 a 打开下一个界面，返回它的 Intent，并核对界面类 */
	private static Intent next(Activity a, Class<?> c) {
		// peek leaves the intent queued so getNextStartedActivity can take it. Each call consumes
		// one started screen.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String alert() {
		// String.valueOf turns a null message into "null" rather than throwing, so a waitFor
		// comparing it keeps failing until the expected message appears.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void saveTabExchangesPointsForPackagesAndCredit() {
		BakServer.Account a = registerAccount("13800138000");
		a.points = 1000;
		// The saved account and password let the splash screen log in and open the main screen.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("acc", a.number).putString("pwd", a.password).commit();
		HBMain splash = Robolectric.buildActivity(HBMain.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		HBMainScreen screen = open(HBMainScreen.class, next(splash, HBMainScreen.class));
		// Only an ACTION_UP is dispatched to the save tab here.
		screen.findViewById(R.id.sms_layout).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		waitFor(() -> screen.findViewById(R.id.widget) != null);
		MyWidget widget = (MyWidget) screen.findViewById(R.id.widget);
		widget.secondLayout.performClick();
		GridView grid = (GridView) widget.contentView.findViewById(R.id.getfavor_grid);

		// 兑优惠的“积分兑短信”：积分和套餐来自服务器；选 100 条（900 积分）兑换，扣积分、记下套餐，打开结果页
		grid.getAdapter().getView(0, null, grid).performClick();
		JF2SmsActivity sms = open(JF2SmsActivity.class, next(screen, JF2SmsActivity.class));
		waitFor(() -> text(sms, R.id.exchange2sms_userjf).length() > 0);
		assertEquals("您当前的积分 1000", text(sms, R.id.exchange2sms_userjf));
		ListView list = (ListView) sms.findViewById(R.id.exchange2sms_listview);
		assertEquals(2, list.getCount());
		// Item 1 is the 100-message package at 900 points, and 1000 - 900 leaves 100.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		sms.findViewById(R.id.exchange2sms_order_btn).performClick();
		assertEquals("您已用900积分兑换100条省钱短信", next(sms, OpenningBussineeResult.class).getStringExtra("DETAIL"));
		assertEquals(100, a.points);
		// exchanges holds each server-side exchange in order, and this is the first.
		assertEquals("s100", server.exchanges.get(0).get("package"));

		// 积分兑去显：积分不足，提示服务器的话，不扣积分
		JF2CallActivity call = open(JF2CallActivity.class, null);
		waitFor(() -> text(call, R.id.exchange2sms_userjf).length() > 0);
		call.findViewById(R.id.exchange2sms_order_btn).performClick();
		// 100 points are not enough, so the exchange count stays at 1.
		waitFor(() -> "您的积分不足，无法兑换去电显号1个月".equals(alert()));
		assertEquals(100, a.points);
		assertEquals(1, server.exchanges.size());

		// 积分兑话费：输入框得到焦点时收起提示、失去时放回；50 积分兑成 0.50 元余额
		JF2ChargeActivity charge = open(JF2ChargeActivity.class, null);
		waitFor(() -> text(charge, R.id.exchange2charge_title).length() > 0);
		assertEquals("您当前有100积分", text(charge, R.id.exchange2charge_title));
		EditText edit = (EditText) charge.findViewById(R.id.exchage2charge_edit);
		edit.requestFocus();
		assertEquals("", edit.getHint().toString());
		// The button is made focusable in touch mode so requestFocus moves focus off the edit
		// text, which brings the hint back.
		charge.findViewById(R.id.exchage2charge_btn).setFocusableInTouchMode(true);
		charge.findViewById(R.id.exchage2charge_btn).requestFocus();
		assertEquals("请输入要兑换的积分", edit.getHint().toString());
		edit.setText("50");
		charge.findViewById(R.id.exchage2charge_btn).performClick();
		// 50 points become 0.50 yuan, and the balance reads 50, so balance counts hundredths of a
		// yuan. Points go from 100 to 50.
		assertEquals("您已用50积分兑换话费0.50元", next(charge, OpenningBussineeResult.class).getStringExtra("DETAIL"));
		assertEquals(50, a.points);
		assertEquals(50, a.balance);

		// 兑亲情套餐：数据到达前关掉加载框即关闭界面
		JF2KinshipActivity kinship = Robolectric.buildActivity(JF2KinshipActivity.class).create().get();
		ShadowDialog.getLatestDialog().dismiss();
		waitFor(kinship::isFinishing);
	}

	@Test
	public void otherVersionNeedsVipAndChecksThePoints() {
		BakServer.Account a = registerAccount("13800138000");
		a.points = 2000;
		IntegralExchangeActivity menu = open(IntegralExchangeActivity.class, null);
		ViewGroup rows = (ViewGroup) menu.findViewById(R.id.items_panel);
		// Rows are found by tag. The wait on the image background shows the row has been filled.
		View kinshipRow = rows.findViewWithTag("兑亲情套餐");
		waitFor(() -> kinshipRow.findViewById(R.id.exchange_image).getBackground() != null);

		// 非 VIP：“VIP专属”提示，关掉后去 VIP专享，不兑换
		kinshipRow.performClick();
		Activity kinship = open(com.galrotor.bakapp.ui.activity.JF2KinshipActivity.class,
				next(menu, com.galrotor.bakapp.ui.activity.JF2KinshipActivity.class));
		waitFor(() -> text(kinship, R.id.q_text).length() > 0);
		kinship.findViewById(R.id.confirm).performClick();
		assertEquals("VIP专属功能，升级即可开启", alert());
		// The positive button leads to VIPServices and finishes the kinship page, with nothing
		// exchanged.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		next(kinship, VIPServices.class);
		assertTrue(kinship.isFinishing());
		assertTrue(server.exchanges.isEmpty());

		// 服务器上升为 VIP，每日登录后 app 得知；积分兑话费先照代码检查输入的积分
		a.level = 1;
		// Run directly with a main-looper handler, this brings level 1 into the app before the
		// charge page opens.
		new DailyLoginTask(new Handler(Looper.getMainLooper())).run();
		Activity charge = open(com.galrotor.bakapp.ui.activity.JF2ChargeActivity.class, null);
		waitFor(() -> text(charge, R.id.amount).length() > 0);
		EditText input = (EditText) charge.findViewById(R.id.input);
		// The array holds pairs of input and expected toast. Empty and 0 ask for a value, a
		// leading zero or ten digits are rejected as not matching, and 2001 exceeds the 2000
		// points.
		String[] cases = { "", "请输入要兑换积分的数值！", "0", "请输入要兑换积分的数值！", "0123", "输入数值不符！",
				"1234567890", "输入数值不符！", "2001", "您输入的积分值大于当前积分值！" };
		for (int i = 0; i < cases.length; i += 2) {
			input.setText(cases[i]);
			charge.findViewById(R.id.submit).performClick();
			// The input is the assertion message, so a failure names its case.
			assertEquals(cases[i], cases[i + 1], ShadowToast.getTextOfLatestToast());
		}
		assertTrue(server.exchanges.isEmpty());
		input.setText("300");
		charge.findViewById(R.id.submit).performClick();
		assertEquals("您已用300积分兑换话费3.00元", next(charge, OpenningBussineeResult.class).getStringExtra("DETAIL"));
		// 2000 - 300 = 1700, and 300 points give 3.00 yuan.
		assertEquals(1700, a.points);

		// 积分兑去显：兑换第一个套餐，打开结果页
		Activity call = open(com.galrotor.bakapp.ui.activity.JF2CallActivity.class, null);
		waitFor(() -> text(call, R.id.q_text).length() > 0);
		call.findViewById(R.id.confirm).performClick();
		assertEquals("您已用600积分兑换去电显号1个月", next(call, OpenningBussineeResult.class).getStringExtra("DETAIL"));
		assertEquals(1100, a.points);
		// The index is 1 because the 300-point charge was recorded first; 1700 - 600 = 1100.
		assertEquals("x1", server.exchanges.get(1).get("package"));

		// 没登录：提示后关掉菜单，不打开兑换页
		AccountInfo.setPassword("");
		kinshipRow.performClick();
		assertTrue(menu.isFinishing());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}
}
