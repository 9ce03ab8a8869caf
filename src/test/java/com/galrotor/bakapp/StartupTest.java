/*
 * Launches the app from its splash activity against BakServer and checks startup in several
 * account states. With no account, registration opens for a result. With a readable SIM number,
 * the app auto-registers and logs in. With a stored account, each start runs one background login.
 * A dial intent shows its number in the dial panel. launch builds the splash activity, and
 * openScreen waits for it to finish and builds the main screen from the intent it started. Login
 * counts are read from the server the base class starts fresh for each test.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.galrotor.bakapp.acc.UserRegisterApp;
import com.galrotor.bakapp.call.MaxVoipDialPanel;
import com.galrotor.bakapp.main.HBMainScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sqw.max.MaxApplication;
import sqw.max.data.account.AccountInfo;
import sqw.max.data.store.SettingsStore;
import sqw.max.task.LoginResult;
import stubs.server.BakServer;

/** 启动：闪屏、主界面、首次注册、自动注册、静默登录、拨号意图 */
public class StartupTest extends ServerTestBase {

	/**
	 * Robolectric's application for the current test; preferences, permissions and telephony below
	 * are all set through it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private HBMain main;

	/**
	 * Only builds the splash activity; openScreen must follow to get the main screen.
	 */
	private void launch(Intent intent) {
		main = Robolectric.buildActivity(HBMain.class, intent).setup().get();
	}

	/** 等闪屏结束，打开 HBMain 启动的主界面 */
	private HBMainScreen openScreen() {
		// 闪屏任务先打开主界面再结束 HBMain
		waitFor(main::isFinishing);
		// Because the main screen is started before the splash finishes, its intent is already
		// queued once isFinishing is true.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(HBMainScreen.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(HBMainScreen.class, next).setup().get();
	}

	private HBMainScreen start(Intent intent) {
		launch(intent);
		return openScreen();
	}

	private HBMainScreen start() {
		return start(new Intent(Intent.ACTION_MAIN));
	}

	/**
	 * Checks both places the login is kept: the acc and pwd preference keys, and AccountInfo after
	 * load. A value present in only one of them fails.
	 */
	private void assertStored(String account, String password) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals(account, prefs.getString("acc", ""));
		assertEquals(password, prefs.getString("pwd", ""));
		AccountInfo.load(app);
		assertEquals(account, AccountInfo.getAccount());
		assertEquals(password, AccountInfo.getPassword());
	}

	@Test
	public void splashThenMainScreenOnDialTab() {
		launch(new Intent(Intent.ACTION_MAIN));
		// Compares the resource id Robolectric records on the drawable's shadow when it is
		// inflated from a resource.
		assertEquals(R.drawable.start_bg,
				shadowOf(main.findViewById(R.id.first_image_layout).getBackground()).getCreatedFromResId());
		HBMainScreen screen = openScreen();
		// The main screen opens on the dial tab: the bottom bar's tag is "call", and the fragment
		// under that tag is the dial panel.
		assertEquals("call", screen.bottomBar.getTag());
		assertTrue(screen.getSupportFragmentManager().findFragmentByTag("call") instanceof MaxVoipDialPanel);
	}

	@Test
	public void firstRunRegistersAndNextStartLogsIn() {
		HBMainScreen screen = start();
		// With no stored account, the main screen opens registration for a result with request
		// code 100.
		ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(100, opened.requestCode);
		assertEquals(UserRegisterApp.class.getName(), opened.intent.getComponent().getClassName());
		UserRegisterApp register = Robolectric.buildActivity(UserRegisterApp.class, opened.intent).setup().get();
		((TextView) register.findViewById(R.id.regedit_phone_edit)).setText("13912345678");
		register.findViewById(R.id.manually_register).performClick();
		waitFor(register::isFinishing);

		// The server's phones map gives the account number registered for the phone, and account()
		// looks up that account.
		BakServer.Account account = server.account(server.phones.get("13912345678"));
		assertNotNull(account);
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		// Hands the register screen's result to the main screen, which then shows the welcome
		// dialog with the new number and password.
		shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("温馨提示", dialog.getTitle().toString());
		assertEquals("恭喜您注册成功！您的账号是" + account.number + "，密码是" + account.password + "，请妥善保管。",
				dialog.getMessage().toString());
		assertStored(account.number, account.password);

		// A second start with the stored account must log in exactly once on the server.
		start();
		waitFor(() -> server.loginCount(account.number) == 1);
	}

	@Test
	public void emptyOrInvalidPhoneShowsToastAndSendsNothing() {
		HBMainScreen screen = start();
		Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
		UserRegisterApp register = Robolectric.buildActivity(UserRegisterApp.class, intent).setup().get();
		TextView phone = register.findViewById(R.id.regedit_phone_edit);
		phone.setText("");
		register.findViewById(R.id.manually_register).performClick();
		assertEquals("您输入的号码为空，请重新输入。", ShadowToast.getTextOfLatestToast());
		// A ten-digit number starting with 2 is rejected as malformed. The looper is idled before
		// the accounts check so that any request queued by either tap would already have run.
		phone.setText("2391234567");
		register.findViewById(R.id.manually_register).performClick();
		assertEquals("您输入的号码不规范，请重新输入。", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.accounts.isEmpty());
		assertFalse(register.isFinishing());
	}

	@Test
	public void simNumberAutoRegistersAndLogsIn() {
		// Both permissions plus a line-1 number make the SIM number readable, which is what starts
		// the auto_register task.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
		start();
		assertNotNull(TaskManager.getInstance().getTask("auto_register"));
		// The phone entry appears once auto-registration has finished; the wait also needs exactly
		// one login for that account.
		waitFor(() -> server.phones.get("13800138000") != null
				&& server.loginCount(server.phones.get("13800138000")) == 1);
		BakServer.Account account = server.account(server.phones.get("13800138000"));
		assertStored(account.number, account.password);

		// 账号没存下时再开主界面：取已完成的自动注册的账号
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("acc", "").commit();
		// Built without the splash, so only the main screen's own lookup can put the account back
		// into AccountInfo.
		Robolectric.buildActivity(HBMainScreen.class).setup();
		assertEquals(account.number, AccountInfo.getAccount());
	}

	@Test
	public void storedAccountLogsInOncePerStart() {
		BakServer.Account account = registerAccount("13700137000");
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("acc", account.number).putString("pwd", account.password).commit();
		// Starts at "4" so that one login on this start shows as "5".
		SettingsStore.setLoginCount("4");
		launch(new Intent(Intent.ACTION_MAIN));
		// The login task is already registered while the splash is set up, before the main screen
		// exists.
		BackgroundTask login = TaskManager.getInstance().getTask("query_server_information");
		assertNotNull(login);
		HBMainScreen screen = openScreen();
		// With an account stored, the main screen starts no register screen.
		assertNull(shadowOf(screen).peekNextStartedActivity());
		// The main screen keeps the splash's task instead of registering another one, which holds
		// the server's login count at 1.
		assertSame(login, TaskManager.getInstance().getTask("query_server_information"));
		waitFor(() -> MaxApplication.getInstance().getLoginResult() != null);
		assertEquals(0, ((LoginResult) login.getTask()).resultCode);
		assertEquals(1, server.loginCount(account.number));
		assertEquals("5", SettingsStore.getLoginCount());
	}

	@Test
	public void dialIntentNumberInDialPanel() {
		// Letters in the tel: URI become keypad digits and the dashes are dropped: 1-800-FLOWERS
		// gives 18003569377.
		HBMainScreen screen = start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:1-800-FLOWERS")));
		TextView number = screen.findViewById(R.id.phoneTv);
		assertEquals("18003569377", number.getText().toString());
	}
}
