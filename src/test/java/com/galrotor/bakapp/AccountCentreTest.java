/*
 * Robolectric tests of the account screens: the balance query, phone binding with a server-issued
 * code, and the profile. Each test registers an account on the stub server and sets its fields
 * directly, then reads the screens' views. Dialog texts are captured through clickForMessage, and
 * started activities are read through the Robolectric shadow. Server-side changes such as codes
 * and phone bindings are asserted on the stub's maps and account objects.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotor.bakapp.acc.BindPhoneNumber;
import com.galrotor.bakapp.acc.HBQueryBalance;
import com.galrotor.bakapp.myapp.Profile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import sqw.max.data.account.AccountInfo;
import stubs.server.BakServer;

/** 个人中心的账户界面：查询余额、绑定手机、个人资料 */
public class AccountCentreTest extends ServerTestBase {

	/**
	 * Reads a TextView's current text as a plain String for comparison.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 点一下，等出现新的提示框，返回它的文字 */
	private static String clickForMessage(Activity a, int id) {
		// The dialog that was current before the click is kept so the wait ends only on a new one;
		// two identical messages in a row are still told apart. The cast assumes the new dialog is
		// an AlertDialog.
		Dialog before = ShadowDialog.getLatestDialog();
		a.findViewById(id).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before);
		return ((ShadowAlertDialog) Shadow.extract(ShadowDialog.getLatestDialog())).getMessage().toString();
	}

	/**
	 * Expects the click to start an activity right away. getNextStartedActivity removes that start
	 * from the shadow's queue, so each call reads a fresh one.
	 */
	private static String started(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void balanceShowsServerValuesAndButtonsOpenScreens() {
		BakServer.Account account = registerAccount("13800138000");
		// The balance is held in cents: 1250 is shown as "12.50元".
		account.balance = 1250;
		account.level = 9;
		account.balanceExpire = "2031-12-31";
		account.presentExpire = "2030-01-31";
		HBQueryBalance screen;
		// 服务器答复前（先让它等着）各项都是“获取中”
		synchronized (server) {
			ActivityController<HBQueryBalance> controller = Robolectric.buildActivity(HBQueryBalance.class).setup();
			screen = controller.get();
			for (int id : new int[] { R.id.tv_account, R.id.tv_money, R.id.tv_presentmoney, R.id.tv_level,
					R.id.tv_integrtion, R.id.favourable_info }) {
				assertEquals("获取中", text(screen, id));
			}
		}
		// Once the lock is released the reply comes through, and the account field is the first
		// one the test waits on.
		waitFor(() -> !text(screen, R.id.tv_account).equals("获取中"));
		assertEquals(account.number, text(screen, R.id.tv_account));
		assertEquals("12.50元", text(screen, R.id.tv_money));
		assertEquals("5.00元", text(screen, R.id.tv_presentmoney));
		// 级别 9 限为 6
		assertEquals("至尊用户", text(screen, R.id.tv_level));
		assertEquals("100", text(screen, R.id.tv_integrtion));
		assertEquals("钻石VIP", text(screen, R.id.favourable_info));

		// 到期时间栏点开显示余额和赠送金额的到期日
		View dates = screen.findViewById(R.id.presentmoney_date);
		// The expiry row is hidden until tv_show_date is tapped, and t_arrow hides it again.
		assertEquals(View.GONE, dates.getVisibility());
		screen.findViewById(R.id.tv_show_date).performClick();
		assertEquals(View.VISIBLE, dates.getVisibility());
		assertEquals("2031-12-31到期", text(screen, R.id.leavemoney_date));
		assertEquals("2030-01-31到期", text(screen, R.id.tv_presentmoneydate));
		screen.findViewById(R.id.t_arrow).performClick();
		assertEquals(View.GONE, dates.getVisibility());

		// 充值（给自己）和 VIP专享
		screen.findViewById(R.id.btn_b_recharge).performClick();
		Intent recharge = shadowOf(screen).getNextStartedActivity();
		// The recharge screen is matched by its class name string, and CHARGE_SELF must be true
		// when recharging from this screen.
		assertEquals("com.galrotor.bakapp.fill.SQWTenPayFill", recharge.getComponent().getClassName());
		assertTrue(recharge.getBooleanExtra("CHARGE_SELF", false));
		assertEquals("com.galrotor.bakapp.acc.VIPServices", started(screen, R.id.vip_freedom_lyout));
	}

	@Test
	public void bindPhoneWithCodeFromServer() {
		BakServer.Account account = registerAccount("13800138000");
		BindPhoneNumber screen = Robolectric.buildActivity(BindPhoneNumber.class).setup().get();
		assertEquals("13800138000", text(screen, R.id.old_phone));
		LinearLayout info = (LinearLayout) screen.findViewById(R.id.bind_info);
		// The screen fills bind_info from the server in the background. Three rows mark
		// completion, and in each row the text is child 1.
		waitFor(() -> info.getChildCount() == 3);
		TextView first = (TextView) ((LinearLayout) info.getChildAt(0)).getChildAt(1);
		assertEquals("您的账号" + account.number + "当前绑定的手机号：13800138000", first.getText().toString());

		// 手机号格式不对、密码为空
		TextView pwd = (TextView) screen.findViewById(R.id.pwd);
		TextView phone = (TextView) screen.findViewById(R.id.e_pn);
		TextView code = (TextView) screen.findViewById(R.id.getpacha);
		pwd.setText(account.password);
		// One number is a digit short and the other starts with 2; both are rejected before any
		// request.
		for (String bad : new String[] { "1390013900", "23900139000" }) {
			phone.setText(bad);
			assertEquals("您输入的手机号码格式不对", clickForMessage(screen, R.id.btn_getcapa));
		}
		phone.setText("13900139000");
		// The phone is valid here, so only the empty password can trigger the prompt.
		pwd.setText("");
		assertEquals("请输入密码", clickForMessage(screen, R.id.btn_getcapa));

		// 获得验证码：服务器记下发给新手机的验证码
		pwd.setText(account.password);
		assertEquals("验证码已发送到13900139000，请查收", clickForMessage(screen, R.id.btn_getcapa));
		// The stub keeps the code it sent in codes, keyed by phone number, and the test then reads
		// it back there.
		String sent = server.codes.get("13900139000");
		assertNotNull(sent);

		// 验证码格式不对；格式对但不是发出的那个
		code.setText("123");
		assertEquals("您输入的验证码格式不对", clickForMessage(screen, R.id.btn_bindfinish));
		// A well-formed six-digit code that is certain to differ from the sent one, whatever that
		// was.
		code.setText(sent.equals("000000") ? "111111" : "000000");
		assertEquals("验证码不正确", clickForMessage(screen, R.id.btn_bindfinish));
		// A rejected code leaves the server-side phone unchanged.
		assertEquals("13800138000", account.phone);

		// 对的验证码：服务器和本机都换成新手机号
		code.setText(sent);
		assertEquals("绑定成功，新手机号为13900139000", clickForMessage(screen, R.id.btn_bindfinish));
		assertEquals("13900139000", account.phone);
		// After success, the stub's phones map links the new number to the account, and the local
		// account and screen show it too.
		assertEquals(account.number, server.phones.get("13900139000"));
		assertEquals("13900139000", AccountInfo.getPhone());
		assertEquals("13900139000", text(screen, R.id.old_phone));
	}

	@Test
	public void profileShowsLevelMoneyPhoneAndButtonsAct() {
		BakServer.Account account = registerAccount("13800138000");
		// Level 2 appears as the second tier; balance 3000 gives "30.00元" and spent 1234 gives
		// "12.34元", both in cents.
		account.level = 2;
		account.balance = 3000;
		account.spent = 1234;
		Profile screen = Robolectric.buildActivity(Profile.class).setup().get();
		waitFor(() -> text(screen, R.id.tv_title).equals("个人资料"));
		assertEquals("黄金VIP", text(screen, R.id.current_level));
		assertEquals("30.00元", text(screen, R.id.leave_money));
		assertEquals("12.34元", text(screen, R.id.present_money));
		assertEquals("13800138000", text(screen, R.id.bind_phone));

		// 等级格：6 格，前 2 格已达，最后一格无分隔线
		LinearLayout cells = (LinearLayout) screen.findViewById(R.id.progress_parent_layout);
		// Six level cells are built. Cells below the level (here indices 0 and 1) show the fill
		// and the rest show the blank, and only the last cell drops its separator.
		assertEquals(6, cells.getChildCount());
		for (int i = 0; i < 6; i++) {
			View cell = cells.getChildAt(i);
			assertEquals(i < 2 ? View.VISIBLE : View.GONE, cell.findViewById(R.id.progress_fill).getVisibility());
			assertEquals(i < 2 ? View.GONE : View.VISIBLE, cell.findViewById(R.id.progress_blank).getVisibility());
			assertEquals(i == 5 ? View.GONE : View.VISIBLE, cell.findViewById(R.id.progress_line).getVisibility());
		}

		// 下拉箭头展开详细条目，点一条看说明
		LinearLayout details = (LinearLayout) screen.findViewById(R.id.details_list_layout);
		assertEquals(View.GONE, details.getVisibility());
		screen.findViewById(R.id.btn_right_with_backage).performClick();
		assertEquals(View.VISIBLE, details.getVisibility());
		// The expanded list has four rows, and the third one (index 2) opens the present-money
		// expiry dialog.
		assertEquals(4, details.getChildCount());
		assertEquals("账号：" + account.number, ((TextView) details.getChildAt(0)).getText().toString());
		Dialog before = ShadowDialog.getLatestDialog();
		details.getChildAt(2).performClick();
		assertTrue(ShadowDialog.getLatestDialog() != before);
		assertEquals("赠送金额于" + account.presentExpire + "到期。",
				((ShadowAlertDialog) Shadow.extract(ShadowDialog.getLatestDialog())).getMessage().toString());

		// 更换绑定手机、充值、返回
		assertEquals(BindPhoneNumber.class.getName(), started(screen, R.id.unbind_phone));
		assertEquals("com.galrotor.bakapp.fill.SQWTenPayFill", started(screen, R.id.btn_charge));
		screen.findViewById(R.id.title_bar_left_layout).performClick();
		// The title bar's left button finishes the screen.
		assertTrue(screen.isFinishing());
	}
}
