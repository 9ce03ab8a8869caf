/*
 * Drives the account rows of the settings screen under Robolectric against the stub server from
 * the base class. It checks which screen each row opens, that finding a password waits for
 * confirmation before the server resets and sends it, and that switching account logs in a second
 * account and replaces the stored one. It also checks that changing a password needs two equal new
 * entries and the right old one, and that a login reached from the register screen hands its
 * result back to the main screen. The tests read stored values from the shared prefs field and
 * AccountInfo, so each such check follows a finished login or change.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galrotor.bakapp.acc.HBAccUpdatePwdApp;
import com.galrotor.bakapp.acc.UserLoginApp;
import com.galrotor.bakapp.acc.UserRegisterApp;
import com.galrotor.bakapp.main.HBMainScreen;
import com.galrotor.bakapp.main.SQWSettings;
import com.galrotor.bakapp.util.MessageDialog;
import com.galrotor.bakapp.util.TipDialog;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import sqw.max.data.account.AccountInfo;
import stubs.server.BakServer;

/** 账户设置：各行、找回密码、切换账号，修改密码，从注册界面登录 */
public class AccountSettingsTest extends ServerTestBase {

	/**
	 * Default preferences of the Robolectric application; the tests read the stored account under
	 * "acc" and the password under "pwd", the same store the app writes after a successful login
	 * or password change.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/**
	 * Throws ClassCastException if the view is not a TextView, and NullPointerException if the
	 * activity has no view with that id.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * One setText call for the whole string, so text watchers see the full value at once rather
	 * than key by key.
	 */
	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** 点设置界面上名为 label 的行，返回它打开的界面 */
	private static Intent click(SQWSettings settings, String label) {
		// The row is found by a view tag equal to its label; if no view carries that tag this
		// throws NullPointerException.
		settings.getWindow().getDecorView().findViewWithTag(label).performClick();
		// getNextStartedActivity also removes the intent from the shadow's queue, so each click is
		// read exactly once; a row that starts nothing returns null.
		return shadowOf(settings).getNextStartedActivity();
	}

	/** 等到显示服务器说明的提示框 */
	private static void waitForMessage(String message) {
		// Holds only when the newest alert is a MessageDialog with exactly the expected text;
		// String.valueOf turns a null message into "null", so a missing message never matches.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof MessageDialog
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	@Test
	public void settingsRowsOpenScreensFindPasswordAndSwitchAccount() {
		// Account b is created without a phone, so the later switch must succeed with its account
		// number alone.
		BakServer.Account a = registerAccount("13800138000");
		BakServer.Account b = server.newAccount(null);
		SQWSettings settings = Robolectric.buildActivity(SQWSettings.class).setup().get();
		// Two of the three target screens are compared by class-name string, so no class reference
		// to them is needed here.
		assertEquals("com.galrotor.bakapp.acc.HBQueryBalance", click(settings, "查询余额").getComponent().getClassName());
		assertEquals(HBAccUpdatePwdApp.class.getName(), click(settings, "修改密码").getComponent().getClassName());
		assertEquals("com.galrotor.bakapp.myapp.Profile", click(settings, "编辑资料").getComponent().getClassName());

		// 找回密码：服务器先说新密码发往哪里，用户确认后才重置并“短信”发出，界面显示服务器的回答
		click(settings, "找回密码");
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
		TipDialog confirm = (TipDialog) ShadowDialog.getLatestDialog();
		// The confirm dialog's message is read through the ProgressDialog shadow, so this cast
		// holds only while TipDialog is a ProgressDialog.
		assertEquals("新密码将以短信发送到您绑定的手机138****8000，确定找回密码吗？",
				((ShadowProgressDialog) Shadow.extract(confirm)).getMessage().toString());
		// Nothing may be sent before the positive button is pressed.
		assertTrue(server.sentPasswords.isEmpty());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForMessage("新密码已发送到您的手机138****8000，请查收短信");
		// The reset changes the server account, so the text sent to that phone must equal the
		// account's current password.
		assertEquals(a.password, server.sentPasswords.get("13800138000"));

		// 切换账号：登录界面换了标题和按钮，不预填；用账号（8 位）登录后本机换成该账号
		Intent switchIntent = click(settings, "切换账号");
		// Building from the intent the switch row started lets its extras choose the switching
		// title and button.
		ActivityController<UserLoginApp> controller = Robolectric.buildActivity(UserLoginApp.class, switchIntent).setup();
		UserLoginApp login = controller.get();
		assertEquals(Arrays.asList("切换账号", "保存", ""), Arrays.asList(text(login, R.id.tv_title),
				text(login, R.id.btn_right_txt), text(login, R.id.user_alias_edit)));
		assertEquals(View.GONE, login.findViewById(R.id.forgot_pwd_link).getVisibility());
		type(login, R.id.user_alias_edit, b.number);
		type(login, R.id.user_password_edit, b.password);
		login.findViewById(R.id.btn_right_txt).performClick();
		waitFor(login::isFinishing);
		assertEquals(b.number, AccountInfo.getAccount());
		assertEquals(b.password, prefs.getString("pwd", ""));
		// The static switchingAccount flag is checked only after pause, stop and destroy, so it
		// must be false by the end of the login screen's lifecycle.
		controller.pause().stop().destroy();
		assertFalse(SQWSettings.switchingAccount);
	}

	@Test
	public void changePasswordNeedsTwoEqualEntriesAndTheNextLoginUsesIt() {
		BakServer.Account a = registerAccount("13800138000");
		String old = a.password;
		// Stores the account and old password so the update screen prefills the old one, and the
		// later HBMain start reads these preferences.
		prefs.edit().putString("acc", a.number).putString("pwd", old).commit();
		SQWSettings settings = Robolectric.buildActivity(SQWSettings.class).setup().get();
		HBAccUpdatePwdApp app = Robolectric.buildActivity(HBAccUpdatePwdApp.class, click(settings, "修改密码")).setup().get();
		assertEquals(old, text(app, R.id.old_pwd));

		// 两次新密码不同：提示，什么也不发
		type(app, R.id.new_pwd, "654321");
		// The entries differ only in the last digit.
		type(app, R.id.renew_pwd, "654322");
		app.findViewById(R.id.btn_right_txt).performClick();
		assertEquals("两次输入的新密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
		// No dialog at all shows the mismatch is rejected locally, before any request is made.
		assertNull(ShadowDialog.getLatestDialog());

		// 原密码不对：服务器拒绝，显示它的说明
		type(app, R.id.renew_pwd, "654321");
		// The new entries now match, so only the wrong old password can fail, and the server
		// account must keep the old password.
		type(app, R.id.old_pwd, "000000");
		app.findViewById(R.id.btn_right_txt).performClick();
		waitForMessage("密码错误");
		assertEquals(old, a.password);

		type(app, R.id.old_pwd, old);
		app.findViewById(R.id.btn_right_txt).performClick();
		waitFor(app::isFinishing);
		// After success the new password must appear in three places: the server account, the
		// "pwd" preference and AccountInfo.
		assertEquals("654321", a.password);
		assertEquals("654321", prefs.getString("pwd", ""));
		assertEquals("654321", AccountInfo.getPassword());

		// 下次启动用新密码登录
		Robolectric.buildActivity(HBMain.class, new Intent(Intent.ACTION_MAIN)).setup();
		// A fresh start logs in from the updated preferences; the wait ends when the server has
		// counted one login for this number.
		waitFor(() -> server.loginCount(a.number) == 1);
	}

	@Test
	public void loginFromRegisterScreenByPhoneAfterFindingPassword() {
		BakServer.Account a = server.newAccount("13900139000");
		// With no stored account the splash leads to the main screen, which then opens
		// registration for a result.
		HBMain splash = Robolectric.buildActivity(HBMain.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		waitFor(splash::isFinishing);
		HBMainScreen screen = Robolectric.buildActivity(HBMainScreen.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		// The for-result record keeps the request code that receiveResult needs later.
		ShadowActivity.IntentForResult toRegister = shadowOf(screen).getNextStartedActivityForResult();
		UserRegisterApp register = Robolectric.buildActivity(UserRegisterApp.class, toRegister.intent).setup().get();
		register.findViewById(R.id.btn_hasacc).performClick();
		ShadowActivity.IntentForResult toLogin = shadowOf(register).getNextStartedActivityForResult();
		assertEquals(UserLoginApp.class.getName(), toLogin.intent.getComponent().getClassName());
		UserLoginApp login = Robolectric.buildActivity(UserLoginApp.class, toLogin.intent).setup().get();
		assertEquals("用户登录", text(login, R.id.tv_title));

		// 密码错：显示服务器的说明
		type(login, R.id.user_alias_edit, "13900139000");
		type(login, R.id.user_password_edit, "000000");
		login.findViewById(R.id.btn_right_txt).performClick();
		waitForMessage("密码错误");
		// A rejected login leaves the screen open for another try.
		assertFalse(login.isFinishing());

		// 忘记密码：按手机号找回，服务器重置并“短信”发出新密码
		login.findViewById(R.id.forgot_pwd_link).performClick();
		// Unlike the settings row, this path shows no confirmation before the reset; the server's
		// message comes straight away.
		waitForMessage("新密码已发送到您的手机139****9000，请查收短信");
		String sent = server.sentPasswords.get("13900139000");
		assertEquals(a.password, sent);

		type(login, R.id.user_password_edit, sent);
		login.findViewById(R.id.btn_right_txt).performClick();
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// The account number and the phone are different values, so both getters are checked
		// together with the password.
		assertEquals(Arrays.asList(a.number, "13900139000", sent),
				Arrays.asList(AccountInfo.getAccount(), AccountInfo.getPhone(), AccountInfo.getPassword()));
		assertEquals(a.number + "/" + sent, prefs.getString("acc", "") + "/" + prefs.getString("pwd", ""));

		// 结果经注册界面交回主界面，个人中心显示新账号
		shadowOf(register).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
		assertTrue(register.isFinishing());
		shadowOf(screen).receiveResult(toRegister.intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
		View tab = screen.findViewById(R.id.more_layout);
		// A down and an up touch are sent to the tab view rather than a click.
		tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		// Runs the queued fragment transaction so the profile fragment's views exist before the
		// account text is looked up.
		screen.getSupportFragmentManager().executePendingTransactions();
		assertEquals("账号: " + a.number, text(screen, R.id.account));
	}
}
