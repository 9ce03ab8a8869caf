/*
 * Robolectric tests that walk each ordering screen against the stub server, from the entry screen
 * to the result page. Each test registers an account, sets its balance and starts the entry
 * screen. It clicks into the order screen through open(), chooses a package and orders. It then
 * reads the result page's text through result() and checks the single recorded order and the new
 * balance with assertOrder. The screens load over the network, so every helper that reads
 * server-filled views first polls with the base class's waitFor.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.acc.OpenningBussineeResult;
import com.galrotor.bakapp.acc.VIPServices;
import com.galrotor.bakapp.call.HBChatAPP;
import com.galrotor.bakapp.myapp.OperationReserveActivity;
import com.galrotor.bakapp.sys.OrderKinshipActivity;
import com.galrotor.bakapp.sys.OrderSmsActivity;
import com.galrotor.bakapp.sys.OrderVipshipActivity;
import com.galrotor.bakapp.util.MessageDialog;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BakServer;

/** 订购：亲情套餐、省钱短信包、包月业务（服务器的套餐和说明、按钮、用余额订购），去电显号 */
public class PackageOrderTest extends ServerTestBase {

	/** 上个界面打开的是 cls：打开它，等列表 listId 出来 */
	private static <T extends Activity> T open(Activity from, Class<T> cls, int listId) {
		// getNextStartedActivity pops the intent the previous screen started, so each call needs a
		// fresh start; the class-name check fails the test if the click opened some other screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup() takes the screen through create, start and resume, which is where it sends its
		// request for the package list.
		T screen = Robolectric.buildActivity(cls, intent).setup().get();
		ViewGroup list = screen.findViewById(listId);
		// The list is empty until the server's answer is bound, so polling for a first child means
		// the packages have arrived.
		waitFor(() -> list.getChildCount() > 0);
		return screen;
	}

	/** 文字列表最后一行的字 */
	private static String lastLine(Activity a, int id) {
		ViewGroup list = a.findViewById(id);
		// Each row is a ViewGroup whose second child (index 1) holds the text; the last row is the
		// one the tests use for the billing note.
		return ((TextView) ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(1)).getText().toString();
	}

	private static void pick(Activity a, int id, int row) {
		ListView list = a.findViewById(id);
		// Position and id are both the row index, and the clicked view is the laid-out child at
		// that index, so row must be among the visible children.
		list.performItemClick(list.getChildAt(row), row, row);
	}

	private static int background(View v) {
		// Returns the drawable resource id the background was inflated from, so tests can compare
		// a state image with R.drawable constants.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** 等订购成功打开办理结果页，返回它的说明 */
	private static String result(Activity a) {
		// A one-element array lets the lambda store the intent it pops; a plain local could not be
		// assigned inside the lambda, and the popped intent would otherwise be lost.
		Intent[] next = new Intent[1];
		// Each poll pops one started intent, so the first screen started after the order must be
		// the result page or the class check below fails.
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(OpenningBussineeResult.class.getName(), next[0].getComponent().getClassName());
		return next[0].getStringExtra("DES");
	}

	/**
	 * The varargs must hold exactly four values in this order: order type, package code, kinship
	 * numbers and auto-pay flag; null is allowed for a missing field.
	 */
	private void assertOrder(BakServer.Account account, String... typePackageNumbersAutopay) {
		assertEquals(1, server.orders.size());
		// The recorded order's values are compared in the map's iteration order, account number
		// first, so both the field order and the null entries must match.
		assertEquals(Arrays.asList(account.number, typePackageNumbersAutopay[0], typePackageNumbersAutopay[1],
				typePackageNumbersAutopay[2], typePackageNumbersAutopay[3]),
				Arrays.asList(server.orders.get(0).values().toArray()));
		assertEquals(0, account.level); // VIP 等级不变
	}

	@Test
	public void kinshipChecksNumberThenOrders() {
		BakServer.Account account = registerAccount("13800138000");
		// Balances count in hundredths, so the 10-yuan package takes 1000 and leaves 500, as
		// asserted at the end.
		account.balance = 1500;
		VIPServices vip = Robolectric.buildActivity(VIPServices.class).setup().get();
		vip.findViewById(R.id.family_layout).performClick();
		OrderKinshipActivity screen = open(vip, OrderKinshipActivity.class, R.id.mylistview);
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // 加载框已关
		assertEquals(2, ((ListView) screen.findViewById(R.id.mylistview)).getCount());
		assertEquals("套餐按月扣费，次月自动续订", lastLine(screen, R.id.order_kinship_textlist));
		View button = screen.findViewById(R.id.order_kinship_btn);
		// The order button stays disabled until a package row is chosen.
		assertFalse(button.isEnabled());
		pick(screen, R.id.mylistview, 0);
		assertTrue(button.isEnabled());

		// 亲情号码不是 11 位：清空，不订购
		EditText number = (EditText) ((ViewGroup) screen.findViewById(R.id.order_kinship_textlist)).getChildAt(1);
		// A 10-digit number is rejected on the screen itself; assertOrder later expects exactly
		// one order, so this press must not reach the server.
		number.setText("1390013900");
		button.performClick();
		assertEquals("", number.getText().toString());
		number.setText("13900139000");
		button.performClick();
		assertEquals("恭喜您！您已成功订购亲情套餐10元", result(screen));
		// "14" is the type, "k10" the package and the second number is the one typed; auto-pay is
		// null because this screen sends none.
		assertOrder(account, "14", "k10", "13900139000", null);
		assertEquals(500, account.balance);
	}

	@Test
	public void smsPackRefusedWhenBalanceShort() {
		BakServer.Account account = registerAccount("13800138000");
		// Stores first_use_sms as false before the chat screen starts, so the screen reads the
		// flag as already set.
		RuntimeEnvironment.getApplication().getSharedPreferences("first_use_sms", 0).edit()
				.putBoolean("first_use_sms", false).commit();
		// The chat screen is opened with ISMULTSMS true; the click1 view then leads to the SMS
		// package screen.
		HBChatAPP chat = Robolectric.buildActivity(HBChatAPP.class, new Intent(RuntimeEnvironment.getApplication(),
				HBChatAPP.class).putExtra("ISMULTSMS", true)).setup().get();
		chat.findViewById(R.id.click1).performClick();
		OrderSmsActivity screen = open(chat, OrderSmsActivity.class, R.id.ordersms_mylistview);
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // 加载框已关
		assertEquals("短信包按月扣费", lastLine(screen, R.id.ordersms_textlist));
		View button = screen.findViewById(R.id.ordersms_order_btn);

		// 余额 0（赠送金额不算）：服务器拒绝，给出它的话；按钮在再选套餐前不可点
		pick(screen, R.id.ordersms_mylistview, 0);
		button.performClick();
		assertFalse(button.isEnabled());
		// The refusal text comes from the server and is shown in a MessageDialog, which appears
		// asynchronously after the press.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
		assertEquals("您的余额不足，请充值后再订购",
				((ShadowAlertDialog) Shadow.extract(ShadowDialog.getLatestDialog())).getMessage().toString());
		assertTrue(server.orders.isEmpty());

		account.balance = 600;
		// The row has to be chosen again because a refused order leaves the button disabled.
		pick(screen, R.id.ordersms_mylistview, 0);
		button.performClick();
		assertEquals("恭喜您！您已成功订购短信包5元", result(screen));
		assertOrder(account, "17", "m5", null, null);
		// 600 minus the 5-yuan pack (500) leaves 100.
		assertEquals(100, account.balance);
	}

	@Test
	public void monthlyServiceOrdersWithAutoPay() {
		BakServer.Account account = registerAccount("13800138000");
		account.balance = 5000;
		VIPServices vip = Robolectric.buildActivity(VIPServices.class).setup().get();
		ViewGroup services = vip.findViewById(R.id.add_layout);
		// The monthly services are added to add_layout only after the server answers, so the test
		// waits for the first entry before clicking it.
		waitFor(() -> services.getChildCount() > 0);
		services.getChildAt(0).findViewById(R.id.more_layout).performClick();
		OrderVipshipActivity screen = open(vip, OrderVipshipActivity.class, R.id.mylistview);
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // 加载框已关
		assertEquals("开通自动支付后到期自动续订", lastLine(screen, R.id.order_kinship_textlist));
		View autoPay = screen.findViewById(R.id.vip_aotupayment);
		// Auto-pay starts switched on (display_sel); one click on its layout switches it off, and
		// the order then carries "0" as its auto-pay value.
		assertEquals(R.drawable.display_sel, background(autoPay));
		screen.findViewById(R.id.vip_autopay_layout).performClick();
		assertEquals(R.drawable.display_not, background(autoPay));

		// On this screen picking a row orders at once, with no button press; 5000 minus 3000 for
		// the 30-yuan service leaves 2000.
		pick(screen, R.id.mylistview, 1);
		assertEquals("恭喜您！您已成功订购包月畅打30元", result(screen));
		assertOrder(account, "19", "v30", null, "0");
		assertEquals(2000, account.balance);
	}

	@Test
	public void callerIdPreselectedPickAutoRenewAndPay() {
		BakServer.Account account = registerAccount("13800138000");
		account.balance = 5000;
		VIPServices vip = Robolectric.buildActivity(VIPServices.class).setup().get();
		vip.findViewById(R.id.shownumber_layout).performClick();
		OperationReserveActivity screen = open(vip, OperationReserveActivity.class, R.id.meal_layout);
		ViewGroup meals = screen.findViewById(R.id.meal_layout);
		// Three period rows are expected; the loop below checks that only the middle one starts
		// selected.
		waitFor(() -> meals.getChildCount() == 3);
		assertEquals(2, ((ViewGroup) screen.findViewById(R.id.show_info)).getChildCount());
		int[] expected = { R.drawable.radionbutton, R.drawable.radiobutton_sel, R.drawable.radionbutton };
		for (int i = 0; i < 3; i++) assertEquals(expected[i], background(meals.getChildAt(i).findViewById(R.id.radio_Img)));

		// Clicking the third row moves the selection, so the second row's radio image returns to
		// the unselected drawable.
		meals.getChildAt(2).findViewById(R.id.month_layout).performClick();
		assertEquals(R.drawable.radionbutton, background(meals.getChildAt(1).findViewById(R.id.radio_Img)));
		assertEquals(R.drawable.radiobutton_sel, background(meals.getChildAt(2).findViewById(R.id.radio_Img)));
		screen.findViewById(R.id.autopay_layout).performClick();
		assertEquals(R.drawable.display_not, background(screen.findViewById(R.id.aotupayment)));

		screen.findViewById(R.id.btn_pay).performClick();
		assertEquals("恭喜您！您已成功订购去电显号12个月", result(screen));
		// The 12-month period is ordered as "r12" with auto-pay "0"; 5000 minus 4000 leaves 1000.
		assertOrder(account, "20", "r12", null, "0");
		assertEquals(1000, account.balance);
	}
}
