/*
 * Tests for the personal-centre tab of the main screen and the common-settings screens it opens.
 * Before each test the user is logged in, the main screen started, and the tab chosen by a touch
 * down and up on more_layout. Pending fragment transactions are then run so the tab's rows exist.
 * open() clicks a row and pops the intent it started, and setting() reads a saved switch with
 * false as its default.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrotor.bakapp.acc.CommonSetting;
import com.galrotor.bakapp.acc.FeedBackApp;
import com.galrotor.bakapp.acc.HBAccUpdatePwdApp;
import com.galrotor.bakapp.acc.HBQueryBalance;
import com.galrotor.bakapp.acc.VIPServices;
import com.galrotor.bakapp.fill.SQWTenPayFill;
import com.galrotor.bakapp.main.SQWSettings;
import com.galrotor.bakapp.tools.HBAboutActivity;
import com.galrotor.bakapp.acc.UserSignatureName;
import com.galrotor.bakapp.main.HBMainScreen;
import com.galrotor.bakapp.main.HBSettingsApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 个人中心：各行打开的界面，账号与电话的改密码提示；通用设置的开关和签名 */
public class PersonalCentreTest extends ServerTestBase {

	private HBMainScreen screen;

	@Before
	public void openPersonalCentre() {
		loggedIn("13800138000");
		screen = startApp().get();
		View more = screen.findViewById(R.id.more_layout);
		// A touch down and then up at (1,1) inside the view, dispatched directly rather than
		// through performClick.
		more.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		more.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		// Runs the fragment commit now so the tab's views are attached before the tests call
		// findViewById.
		screen.getSupportFragmentManager().executePendingTransactions();
	}

	/** 点个人中心的一行，返回它打开的界面的 intent */
	private Intent open(int row) {
		screen.findViewById(row).performClick();
		// peek leaves the intent in place, so the get on the next line still returns it.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	private static boolean setting(String key) {
		// Switches never saved read as false, so after one click each the three switches below
		// read true.
		return (Boolean) HBSettingsApp.loadSetting(RuntimeEnvironment.getApplication(), key, false);
	}

	@Test
	public void rowsOpenTheirScreensAndAccountPromptsForPassword() {
		int[] rows = { R.id.settings, R.id.common_settings, R.id.p_feed, R.id.vip_grade, R.id.vip_share, R.id.recharge_layout,
				R.id.tv_banlance, R.id.p_about };
		// The null entry marks the share row, which is checked against the WXEntryActivity class
		// name as a string.
		Class<?>[] screens = { SQWSettings.class, CommonSetting.class, FeedBackApp.class, VIPServices.class, null,
				SQWTenPayFill.class, HBQueryBalance.class, HBAboutActivity.class };
		for (int i = 0; i < rows.length; i++) {
			Intent intent = open(rows[i]);
			assertEquals(screens[i] == null ? "com.galrotor.bakapp.wxapi.WXEntryActivity" : screens[i].getName(),
					intent.getComponent().getClassName());
		}
		// The loop already popped these intents, so each row is clicked again to read its extras:
		// recharge sends CHARGE_SELF true, VIP grade sends flag true.
		assertTrue(open(R.id.recharge_layout).getBooleanExtra("CHARGE_SELF", false));
		assertTrue(open(R.id.vip_grade).getBooleanExtra("flag", false));

		// 点账号：修改密码提示，“以后再说”关掉，“去修改”打开修改密码
		screen.findViewById(R.id.account).performClick();
		// The account and phone rows show the same dialog object, which is why it can be checked
		// again after the second click.
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.findViewById(R.id.leftButton1).performClick();
		assertFalse(prompt.isShowing());
		screen.findViewById(R.id.acc_phone).performClick();
		assertTrue(prompt.isShowing());
		prompt.findViewById(R.id.rightButton1).performClick();
		// The right button of the prompt opens the change-password screen.
		assertEquals(HBAccUpdatePwdApp.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void commonSettingsSwitchesAndSignature() {
		Intent intent = open(R.id.common_settings);
		assertEquals(CommonSetting.class.getName(), intent.getComponent().getClassName());
		CommonSetting common = Robolectric.buildActivity(CommonSetting.class, intent).setup().get();
		// With no saved signature the row shows the text with its leading space.
		assertEquals(" 未设置", ((TextView) common.findViewById(R.id.tv_sign_arrow)).getText().toString());

		// 三个开关各自切换并保存
		common.findViewById(R.id.showaddress_layout).performClick();
		common.findViewById(R.id.calltosing_layout).performClick();
		common.findViewById(R.id.nameswitch_layout).performClick();
		assertTrue(setting(CommonSetting.localSwitchKey) && setting(CommonSetting.singSwitchKey)
				&& setting(CommonSetting.signNameSwitchKey));
		assertEquals(R.drawable.fastcall_open, shadowOf(common.findViewById(R.id.sa_arrow).getBackground()).getCreatedFromResId());
		// A second click flips the switch back, both in the saved setting and in the arrow image.
		common.findViewById(R.id.calltosing_layout).performClick();
		assertFalse(setting(CommonSetting.singSwitchKey));
		assertEquals(R.drawable.fastcall_close, shadowOf(common.findViewById(R.id.cts_arrow).getBackground()).getCreatedFromResId());

		// 短信签名：保存后通用设置显示它
		common.findViewById(R.id.setname_layout).performClick();
		// The signature screen is built from the intent the setting row started, so it gets the
		// same extras the app would send.
		Intent sign = shadowOf(common).getNextStartedActivity();
		UserSignatureName signature = Robolectric.buildActivity(UserSignatureName.class, sign).setup().get();
		((EditText) signature.findViewById(R.id.txt_setsign)).setText("小王");
		signature.findViewById(R.id.btn_right_txt).performClick();
		// Saving the signature finishes the signature screen.
		assertTrue(signature.isFinishing());
		// A new CommonSetting built from the same intent shows that the signature is read back
		// from storage on create.
		CommonSetting again = Robolectric.buildActivity(CommonSetting.class, intent).setup().get();
		assertEquals("小王", ((TextView) again.findViewById(R.id.tv_sign_arrow)).getText().toString());
		// Opening the signature screen again fills its text field with the saved signature.
		assertEquals("小王", text(Robolectric.buildActivity(UserSignatureName.class, sign).setup().get(), R.id.txt_setsign));
		again.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(again.isFinishing());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
