/*
 * Tests the main screen's dial page against four contact rows for three contacts, three system
 * call-log entries and one app callback record. All of this is set up before each test with a
 * logged-in account. Keys are pressed by clicking the keypad views, and list reads a ListView's
 * rows through its adapter as "name number" strings. One test covers keypad matching and carrying
 * over an outside number. One covers the record, contact and favourite tabs, with deletion and
 * calling. One covers the star-hash codes typed into the number field.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.main.ExceptionActivity;
import com.galrotor.bakapp.main.HBMainScreen;
import com.galrotor.bakapp.tools.CacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sqw.max.MaxApplication;
import sqw.max.record.util.CallRecordUtil;

/** 拨号页：键盘匹配联系人、通话记录 / 联系人 / 常用联系人三个标签、删除记录、调试指令 */
public class DialPanelTest extends ServerTestBase {

	/**
	 * Kept so a test can check how many system call-log rows remain after deletion.
	 */
	private Rows callLog;
	private ActivityController<HBMainScreen> main;
	private HBMainScreen screen;

	@Before
	public void phone() {
		// 通讯录：李四两个号码，按排序键排好
		provide(ContactsContract.AUTHORITY)
				.add(Phone.CONTACT_ID, 2L, Phone.DISPLAY_NAME, "李四", Phone.NUMBER, "13800138001", Phone.SORT_KEY_PRIMARY, "LI SI")
				.add(Phone.CONTACT_ID, 2L, Phone.DISPLAY_NAME, "李四", Phone.NUMBER, "010-12345678", Phone.SORT_KEY_PRIMARY, "LI SI")
				.add(Phone.CONTACT_ID, 3L, Phone.DISPLAY_NAME, "Tom", Phone.NUMBER, "15900001111", Phone.SORT_KEY_PRIMARY, "TOM")
				.add(Phone.CONTACT_ID, 1L, Phone.DISPLAY_NAME, "张三", Phone.NUMBER, "13900139000", Phone.SORT_KEY_PRIMARY, "ZHANG SAN");
		long now = System.currentTimeMillis();
		// Dates are 3, 2 and 1 seconds back, so 张三 has two calls and the newest is one second ago.
		callLog = provide(CallLog.AUTHORITY)
				.add(Calls.NUMBER, "13900139000", Calls.CACHED_NAME, "张三", Calls.TYPE, Calls.OUTGOING_TYPE, Calls.DATE, now - 3000)
				.add(Calls.NUMBER, "15900001111", Calls.CACHED_NAME, "Tom", Calls.TYPE, Calls.MISSED_TYPE, Calls.DATE, now - 2000)
				.add(Calls.NUMBER, "13900139000", Calls.CACHED_NAME, "张三", Calls.TYPE, Calls.INCOMING_TYPE, Calls.DATE, now - 1000);
		loggedIn("13800138000");
		// app 自己的回拨记录
		CallRecordUtil.addRecord("13800138001", "李四");
		main = startApp();
		screen = main.get();
		// There are three contacts, not four, because 李四's two rows share contact id 2. There are
		// three record rows because 张三's two calls merge.
		waitFor(() -> CacheManager.getInstance(screen).getContacts().size() == 3 && list(R.id.callrecord_listview).size() == 3);
	}

	private void type(String keys) {
		for (char c : keys.toCharArray()) {
			// '*' and '#' have their own keys, and digits index the array by c - '0'. Any other
			// character falls outside the array and throws.
			int id = c == '*' ? R.id.mi_layout : c == '#' ? R.id.jing_layout
					: new int[] { R.id.zero_layout, R.id.one_layout, R.id.two_layout, R.id.three_layout, R.id.four_layout,
							R.id.five_layout, R.id.six_layout, R.id.seven_layout, R.id.eight_layout, R.id.nine_layout }[c - '0'];
			screen.findViewById(id).performClick();
		}
		// The condition is always true, so this call matters only for what waitFor does before
		// testing it.
		waitFor(() -> true);
	}

	private void clearNumber() {
		// A long click on the delete key empties the whole number.
		screen.findViewById(R.id.delBtn).performLongClick();
		waitFor(() -> true);
	}

	/** 列表各行的名字和号码 */
	private List<String> list(int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		List<String> rows = new ArrayList<String>();
		// A missing adapter gives an empty list. getView with a null convert view builds a fresh
		// row each time.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.item_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.item_number)).getText());
		}
		return rows;
	}

	private int visibility(int id) {
		return screen.findViewById(id).getVisibility();
	}

	@Test
	public void keypadMatchesContactsByNumberAndPinyin() {
		// 号码中含所输数字的联系人，输入越多越少；都不含时显示新建 / 添加到已有联系人
		type("1");
		// Typing switches from the record list to the match list.
		assertEquals(View.VISIBLE, visibility(R.id.listViewLLayout));
		assertEquals(View.GONE, visibility(R.id.recordlistviewId));
		// "1" appears in all four numbers.
		assertEquals(4, list(R.id.matchListView).size());
		type("3");
		// After "13", 01012345678 and 15900001111 drop out, since neither contains 13.
		assertEquals(List.of("李四 13800138001", "张三 13900139000"), list(R.id.matchListView));
		type("9");
		assertEquals(List.of("张三 13900139000"), list(R.id.matchListView));
		assertEquals(View.GONE, visibility(R.id.noMatchContact));
		type("9");
		// No number contains 1399.
		assertTrue(list(R.id.matchListView).isEmpty());
		assertEquals(View.VISIBLE, visibility(R.id.noMatchContact));
		// 清空号码回到当前标签
		clearNumber();
		assertEquals(View.GONE, visibility(R.id.listViewLLayout));
		assertEquals(View.VISIBLE, visibility(R.id.recordlistviewId));
		// 拼音对应的键：LI SI -> 5474
		type("547");
		// 547 is a prefix of 5474, so both of 李四's numbers match even though neither contains 547.
		assertEquals(List.of("李四 13800138001", "李四 01012345678"), list(R.id.matchListView));

		// 外来的号码只填入一次：之后回到拨号页，所输的号码还在
		MaxApplication.getInstance().dialNumber = "139";
		main.pause().resume();
		type("9");
		main.pause().resume();
		waitFor(() -> true);
		assertEquals("1399", ((TextView) screen.findViewById(R.id.phoneTv)).getText().toString());
	}

	@Test
	public void recordsContactsAndFavouritesTabs() {
		// 通话记录：系统的和 app 的回拨，每个号码一行，新的在前，多次的带次数
		assertEquals(List.of("李四 13800138001", "张三 (2) 13900139000", "Tom 15900001111"), list(R.id.callrecord_listview));
		assertEquals(View.GONE, visibility(R.id.no_record_id));

		// 联系人：列表、字母索引、搜索框
		screen.findViewById(R.id.contactTv).performClick();
		assertEquals(View.VISIBLE, visibility(R.id.contactlistviewId));
		assertEquals(List.of("李四 13800138001", "Tom 15900001111", "张三 13900139000"), list(R.id.contactsListView));
		// Lets layout run so the letter view has a real height.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // 排版
		View letters = screen.findViewById(R.id.letter_view);
		// The index is treated as 27 equal slots, and 26.5/27 of the height is the middle of the
		// last slot, expected to be Z. Selection then jumps to position 2, 张三.
		float y = letters.getHeight() * (26 + 0.5f) / 27;
		letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, y, 0));
		letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, y, 0));
		assertEquals("Z", ((TextView) screen.findViewById(R.id.letter_text)).getText().toString());
		assertEquals(View.VISIBLE, visibility(R.id.letter_text));
		assertEquals(2, ((ListView) screen.findViewById(R.id.contactsListView)).getSelectedItemPosition());
		((EditText) screen.findViewById(R.id.edit_Search)).setText("to");
		assertEquals(List.of("Tom 15900001111"), list(R.id.contactsListView));
		((EditText) screen.findViewById(R.id.edit_Search)).setText("zzz");
		assertEquals(View.VISIBLE, visibility(R.id.no_contact_img));

		// 常用联系人：通话多的在前
		screen.findViewById(R.id.favoriteTv).performClick();
		assertEquals(View.VISIBLE, visibility(R.id.favoritelistviewId));
		// 张三, with two calls, ranks first.
		assertEquals("张三 (2) 13900139000", list(R.id.favoritelistviewId).get(0));
		assertEquals(View.GONE, visibility(R.id.no_favorite_img));

		// 删除模式只删选中的记录（系统的和 app 的）
		screen.findViewById(R.id.recordTv).performClick();
		// delAll enters delete mode, where clicking a row selects it instead of calling.
		screen.findViewById(R.id.delAll).performClick();
		ListView records = (ListView) screen.findViewById(R.id.callrecord_listview);
		// Positions 0 and 2 are 李四's app record and Tom's missed call, and the confirm label
		// counts the selection.
		records.performItemClick(null, 0, 0);
		records.performItemClick(null, 2, 2);
		waitFor(() -> true);
		assertEquals("删除(2)", ((TextView) screen.findViewById(R.id.confirm)).getText().toString());
		screen.findViewById(R.id.confirm).performClick();
		waitFor(() -> list(R.id.callrecord_listview).size() == 1);
		assertEquals(List.of("张三 (2) 13900139000"), list(R.id.callrecord_listview));
		// Only Tom's row left the system log, so 张三's two remain. 李四's entry was the only app
		// record.
		assertEquals(2, callLog.rows.size());
		assertTrue(CallRecordUtil.getRecords(null).isEmpty());

		// 点一行记录拨打它的号码
		records.performItemClick(null, 0, 0);
		waitFor(() -> true);
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.galrotor.bakapp.call.HBCallBackView", call.getComponent().getClassName());
		assertEquals("13900139000", call.getStringExtra("PHONE"));
	}

	@Test
	public void debugCodesInTheNumberField() throws Exception {
		// *1002# turns debug logging off: the call button shows "--" and AppLog.d then writes
		// nothing under tag bakapp.
		type("*1002#");
		screen.findViewById(R.id.callBtn).performClick();
		assertEquals("--", ShadowToast.getTextOfLatestToast());
		ShadowLog.clear();
		AppLog.d("x");
		assertTrue(ShadowLog.getLogsForTag("bakapp").isEmpty());
		clearNumber();
		// *1001# turns logging back on, so exactly one DEBUG "x" entry appears. Neither code
		// reaches the server as a call.
		type("*1001#");
		screen.findViewById(R.id.callBtn).performClick();
		AppLog.d("x");
		assertEquals(1, ShadowLog.getLogsForTag("bakapp").stream().filter(l -> l.type == Log.DEBUG && "x".equals(l.msg)).count());
		assertTrue(server.calls.isEmpty());

		// *1111# 打开崩溃日志，显示保存的日志，关闭按钮关掉它
		File log = new File(Environment.getExternalStorageDirectory() + "/sqw/", "SQW_CrashLog.log");
		log.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(log)) {
			out.write("java.lang.NullPointerException\n\tat Foo.bar".getBytes());
		}
		clearNumber();
		type("*1111#");
		screen.findViewById(R.id.callBtn).performClick();
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(ExceptionActivity.class.getName(), open.getComponent().getClassName());
		ExceptionActivity crash = Robolectric.buildActivity(ExceptionActivity.class, open).setup().get();
		assertEquals("java.lang.NullPointerException\n\tat Foo.bar",
				((TextView) crash.findViewById(R.id.message)).getText().toString());
		crash.findViewById(R.id.btn_right_txt).performClick();
		assertTrue(crash.isFinishing());
		// Closing the crash screen finishes only that screen.
		assertFalse(screen.isFinishing());
	}
}
