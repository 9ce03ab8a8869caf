/*
 * Reaches bonus screens through the main screen's earn grid, then exercises sign-in and contact
 * backup against the test server. open logs in an account, switches to the save tab by touch,
 * waits for the grid the server enables, clicks the named item and builds the activity that item
 * starts. It leaves the account in the account field for tests to adjust and read. The last test
 * builds the backup screen directly, without the main screen.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galrotor.bakapp.main.HBMainScreen;
import com.galrotor.bakapp.sys.ContactsBackUpApp;
import com.galrotor.bakapp.sys.HBEveryDaySignActivity;
import com.galrotor.bakapp.util.MessageDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BakServer;

/** 省钱页赚话费宫格：天天签到、通讯备份 */
public class DailyTest extends ServerTestBase {

	/**
	 * Set by open or by the test itself. Tests adjust its points and read backups keyed by its
	 * number.
	 */
	private BakServer.Account account;

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 已登录进入主界面，在省钱页点赚话费宫格中服务器开通的 name 项，建起它打开的界面 */
	private <T extends Activity> T open(String name, Class<T> type) {
		account = loggedIn("13800138000");
		HBMainScreen screen = startApp().get();
		View saveTab = screen.findViewById(R.id.sms_layout);
		// The tab is switched by a touch down and up at (1,1) sent to it, not by performClick.
		saveTab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		saveTab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		waitFor(() -> screen.findViewById(R.id.getcharge_flipper) != null
				&& ((ViewFlipper) screen.findViewById(R.id.getcharge_flipper)).getChildCount() == 1);
		GridView grid = (GridView) ((ViewFlipper) screen.findViewById(R.id.getcharge_flipper)).getChildAt(0);
		waitFor(() -> {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				View item = grid.getAdapter().getView(i, null, grid);
				// Only a clickable item with a matching name counts. performClick's result is
				// returned, so the wait ends only when a click listener ran.
				if (name.equals(((TextView) item.findViewById(R.id.grid_item_name)).getText().toString()) && item.isClickable()) {
					return item.performClick();
				}
			}
			// Returning false keeps the wait going while the item is missing.
			return false;
		});
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		// Fails if the item opened a different screen than type.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** 第一次签到服务器送积分，显示积分；同一天再签到显示服务器的拒绝，积分不变 */
	@Test
	public void signInOncePerDay() {
		HBEveryDaySignActivity sign = open("天天签到", HBEveryDaySignActivity.class);
		assertEquals("天天签到", text(sign, R.id.tv_title));
		// Starting points are set on the server account just before signing in, so 100 + 10 gives
		// 110 both on screen and on the server.
		account.points = 100;
		sign.findViewById(R.id.sign_btn).performClick();
		waitFor(() -> text(sign, R.id.sign_points).startsWith("我的积分"));
		assertEquals("我的积分：110", text(sign, R.id.sign_points));
		assertEquals("签到成功，获得10积分", ShadowToast.getTextOfLatestToast());
		assertEquals(110, account.points);

		sign.findViewById(R.id.sign_btn).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
		assertEquals("您今天已经签到过了，明天再来吧",
				((ShadowAlertDialog) Shadow.extract(ShadowDialog.getLatestDialog())).getMessage().toString());
		// The refused second sign-in leaves the points at 110.
		assertEquals(110, account.points);
	}

	/** 打开时显示服务器上备份的人数；备份把手机的两位联系人（姓名和全部号码）交给服务器，显示服务器的人数 */
	@Test
	public void backupSendsPhoneContacts() {
		provide(ContactsContract.AUTHORITY)
				.add(Phone.CONTACT_ID, 2L, Phone.DISPLAY_NAME, "李四", Phone.NUMBER, "13800138001", Phone.SORT_KEY_PRIMARY, "LI SI")
				.add(Phone.CONTACT_ID, 2L, Phone.DISPLAY_NAME, "李四", Phone.NUMBER, "010-12345678", Phone.SORT_KEY_PRIMARY, "LI SI")
				.add(Phone.CONTACT_ID, 1L, Phone.DISPLAY_NAME, "张三", Phone.NUMBER, "13900139000", Phone.SORT_KEY_PRIMARY, "ZHANG SAN");
		ContactsBackUpApp backup = open("通讯备份", ContactsBackUpApp.class);
		// The count text stays empty until the server's answer is shown.
		waitFor(() -> text(backup, R.id.backup_count).length() > 0);
		assertEquals("服务器上已备份0位联系人", text(backup, R.id.backup_count));

		backup.findViewById(R.id.backup_btn).performClick();
		waitFor(() -> text(backup, R.id.backup_count).contains("2"));
		assertEquals("服务器上已备份2位联系人", text(backup, R.id.backup_count));
		// Each held entry is {name, numbers}. 李四's two numbers are joined with a comma, and the
		// landline loses its dash: 010-12345678 becomes 01012345678.
		List<String[]> held = server.backups.get(account.number);
		assertEquals("李四 13800138001,01012345678", held.get(0)[0] + " " + held.get(0)[1]);
		assertEquals("张三 13900139000", held.get(1)[0] + " " + held.get(1)[1]);
	}

	/** 通讯录缓存还空时（未经主界面读取），备份先读取手机通讯录 */
	@Test
	public void backupLoadsAnEmptyCache() {
		provide(ContactsContract.AUTHORITY).add(Phone.CONTACT_ID, 1L, Phone.DISPLAY_NAME, "张三", Phone.NUMBER, "13900139000");
		// Uses registerAccount instead of loggedIn, and builds the screen directly, so the
		// contacts cache has not been filled.
		account = registerAccount("13800138000");
		ContactsBackUpApp backup = Robolectric.buildActivity(ContactsBackUpApp.class).setup().get();
		waitFor(() -> text(backup, R.id.backup_count).length() > 0);
		backup.findViewById(R.id.backup_btn).performClick();
		// The server count becomes 1 after the backup.
		waitFor(() -> text(backup, R.id.backup_count).contains("1"));
		assertEquals("张三", server.backups.get(account.number).get(0)[0]);
	}
}
