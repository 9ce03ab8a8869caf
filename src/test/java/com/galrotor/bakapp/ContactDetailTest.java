/*
 * Drives the contact detail activity through Robolectric against provided contact and call-log
 * rows, an app callback record and a registered server account, then asserts on visible text, view
 * visibility and the intents the screen starts. Each test builds the screen with start, which
 * turns the "local_switch" setting on and passes either a looked-up contact or a bare number as
 * the only extra. The first test follows one contact with two numbers through display, page
 * switching, a chosen call, a refused call and record deletion. The second starts from an unknown
 * number, adds it as a contact, checks that the screen reloads, then covers closing.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotor.bakapp.call.MaxContactDetail;
import com.galrotor.bakapp.main.HBSettingsApp;
import com.galrotor.bakapp.tools.CacheManager;
import com.galrotor.bakapp.tools.ContactLookup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import sqw.max.record.util.CallRecordUtil;
import stubs.server.BakServer;

/** 联系人详情：联系人（两个号码）和陌生号码的显示、归属地、通话记录、两页、呼叫、删除记录、加联系人、返回 */
public class ContactDetailTest extends ServerTestBase {

	/**
	 * Saves "local_switch" as true before the activity is built, so every screen in these tests
	 * starts with it on. extra names the key ("CONTACT" or "NUMBER") and value is passed through
	 * as a Serializable. setup() takes the activity through create, start and resume.
	 */
	private static MaxContactDetail start(String extra, java.io.Serializable value) {
		Context app = RuntimeEnvironment.getApplication();
		HBSettingsApp.saveSetting(app, "local_switch", true);
		Intent intent = new Intent(app, MaxContactDetail.class).putExtra(extra, value);
		return Robolectric.buildActivity(MaxContactDetail.class, intent).setup().get();
	}

	/**
	 * Reads the text of the TextView with this id under v. It throws ClassCastException if the
	 * view is not a TextView and NullPointerException if the id is absent.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Searches from the window's decor view, so ids anywhere in the activity's layout are found.
	 */
	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** 各行的“类型 时长”或“号码 归属地” */
	private static List<String> rows(LinearLayout layout, int first, int second) {
		// Adds one entry per child row, in child order. An empty layout gives an empty list, which
		// never equals an expected non-empty list.
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			rows.add(text(layout.getChildAt(i), first) + " " + text(layout.getChildAt(i), second));
		}
		return rows;
	}

	@Test
	public void contactShowsNumbersHistoryTabsCallsAndDeletes() {
		Context app = RuntimeEnvironment.getApplication();
		provide(ContactsContract.AUTHORITY)
				.add(Phone.CONTACT_ID, 1L, Phone.DISPLAY_NAME, "张三", Phone.NUMBER, "138-0013-8001", Phone.SORT_KEY_PRIMARY, "ZHANG SAN", Phone.PHOTO_ID, 0L)
				.add(Phone.CONTACT_ID, 1L, Phone.DISPLAY_NAME, "张三", Phone.NUMBER, "13600136000", Phone.SORT_KEY_PRIMARY, "ZHANG SAN", Phone.PHOTO_ID, 0L);
		// Call-log dates are offsets from now: one, two and three hours back (3600000, 7200000 and
		// 10800000 ms). These offsets set the newest-first order expected below.
		long now = System.currentTimeMillis();
		ServerTestBase.Rows log = provide(CallLog.AUTHORITY)
				.add(Calls.NUMBER, "13800138001", Calls.TYPE, Calls.INCOMING_TYPE, Calls.DATE, now - 7200000L, Calls.DURATION, 65L)
				.add(Calls.NUMBER, "13800138001", Calls.TYPE, Calls.MISSED_TYPE, Calls.DATE, now - 10800000L, Calls.DURATION, 5L)
				.add(Calls.NUMBER, "13600136000", Calls.TYPE, Calls.MISSED_TYPE, Calls.DATE, now - 3600000L, Calls.DURATION, 0L);
		// An app callback record for the second number. It is expected to head the record list,
		// above the missed call from one hour ago.
		CallRecordUtil.addRecord("13600136000", "张三");
		// Keeps the server account so its balance can be zeroed later in the test.
		BakServer.Account a = registerAccount("13700137000");
		// The cache is filled before the lookup, and the lookup's result for the first number
		// becomes the CONTACT extra.
		CacheManager.getInstance(app).run();
		MaxContactDetail detail = start("CONTACT", ContactLookup.findByNumber("13800138001", app));

		// 名字、头像字（名字最后一个汉字），联系人显示邀请而不是加联系人
		assertEquals("张三", text(detail, R.id.name_tv));
		assertEquals("三", text(detail, R.id.singleName));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.inviteBtn).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.add_contact).getVisibility());

		// 每个号码一行，开了“显示归属地”时带归属地
		LinearLayout phones = (LinearLayout) detail.findViewById(R.id.phonesLayout);
		// The first number was stored as "138-0013-8001" but is expected without dashes. Only the
		// first row carries a city as well as the carrier.
		waitFor(() -> rows(phones, R.id.phone_tv, R.id.areaTv).equals(Arrays.asList("13800138001 北京 中国移动", "13600136000 中国移动")));

		// 两个号码的 app 回拨记录和系统通话记录，新的在前；回拨绿色
		LinearLayout records = (LinearLayout) detail.findViewById(R.id.RecordLayout);
		// Durations show as minutes:seconds, so 65 s becomes "01:05". A missed call with 0 s shows
		// 未接通, while one with 5 s shows 响铃00:05. The order is the app record, then the calls from
		// 1 h, 2 h and 3 h ago.
		assertEquals(Arrays.asList("呼出 省钱电话", "未接 未接通", "呼入 01:05", "未接 响铃00:05"),
				rows(records, R.id.text_callrecord_type, R.id.talk_time));
		assertEquals(0xff2fab00, ((TextView) records.getChildAt(0).findViewById(R.id.talk_time)).getCurrentTextColor());

		// 详情 / 通话记录两页
		View info = detail.findViewById(R.id.conntect_detail_info), calls = detail.findViewById(R.id.conntect_call);
		// Each pair is (detail page, record page), and exactly one of the two is visible after
		// every switch.
		assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(info.getVisibility(), calls.getVisibility()));
		detail.findViewById(R.id.call_contact_btn).performClick();
		assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(info.getVisibility(), calls.getVisibility()));
		detail.findViewById(R.id.contact_detail_btn).performClick();
		assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(info.getVisibility(), calls.getVisibility()));

		// “电话”：两个号码先选一个，服务器允许后打开呼叫界面
		assertEquals("电话", text(detail, R.id.contact_detail_call));
		detail.findViewById(R.id.contact_detail_call).performClick();
		// The chooser's items follow the phone row order, so item 1 is the second number,
		// 13600136000, which the started intent must carry as PHONE.
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("张三有2号码，请选择其中一个", shadowOf(chooser).getTitle().toString());
		shadowOf(chooser).clickOnItem(1);
		// peek leaves the intent queued, so getNextStartedActivity can take it and inspect it.
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals("com.galrotor.bakapp.call.HBCallBackView", call.getComponent().getClassName());
		assertEquals("13600136000", call.getStringExtra("PHONE"));

		// 余额不足的账号：点号码行直接呼叫，显示服务器的提示，不打开呼叫界面
		a.balance = 0;
		a.present = 0;
		// Tapping the call area of the first phone row calls 13800138001 directly, with no
		// chooser.
		phones.getChildAt(0).findViewById(R.id.call_layout).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "您的余额不足，请充值后再拨打".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// The earlier intent was already taken, so null here means this attempt started nothing.
		assertNull(shadowOf(detail).getNextStartedActivity());

		// 删除这些号码的通话记录（系统的和 app 的）
		detail.findViewById(R.id.call_contact_btn).performClick();
		detail.findViewById(R.id.del_record).performClick();
		// Checks all three places: the view rows, the provided call-log rows and the app's own
		// records.
		assertEquals(0, records.getChildCount());
		assertTrue(log.rows.isEmpty());
		assertTrue(CallRecordUtil.getRecords(null).isEmpty());
	}

	@Test
	public void strangerNumberOffersAddContactThenShowsTheNewContact() {
		// Starts with an empty contacts provider. The handle lets a row be added later, as if the
		// contacts app had saved it.
		ServerTestBase.Rows contacts = provide(ContactsContract.AUTHORITY);
		// The number is passed with a dash, but the name field and the phone row both show it
		// stripped to 01062345678.
		MaxContactDetail detail = start("NUMBER", "010-62345678");

		// 陌生号码：名字处显示号码，“陌”，加联系人的两项
		assertEquals("01062345678", text(detail, R.id.name_tv));
		assertEquals("陌", text(detail, R.id.singleName));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.add_contact).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.inviteBtn).getVisibility());
		LinearLayout phones = (LinearLayout) detail.findViewById(R.id.phonesLayout);
		// For this landline only the city appears, with no carrier.
		waitFor(() -> rows(phones, R.id.phone_tv, R.id.areaTv).equals(Arrays.asList("01062345678 北京")));

		// 新建联系人：带号码打开通讯录；存好回来后重读通讯录，显示为联系人
		detail.findViewById(R.id.add_new_contac).performClick();
		// The insert is started for a result with request code 50. The test answers it by handing
		// the same intent back with RESULT_OK.
		ShadowActivity.IntentForResult insert = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_INSERT, insert.intent.getAction());
		assertEquals("01062345678", insert.intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		assertEquals(50, insert.requestCode);
		// The row is added before the result is delivered, so the reload that follows the result
		// finds 李四.
		contacts.add(Phone.CONTACT_ID, 7L, Phone.DISPLAY_NAME, "李四", Phone.NUMBER, "01062345678", Phone.SORT_KEY_PRIMARY, "LI SI", Phone.PHOTO_ID, 0L);
		shadowOf(detail).receiveResult(insert.intent, Activity.RESULT_OK, null);
		// The avatar character then becomes 四, the last character of the new name, and the screen
		// switches from add-contact to invite mode.
		waitFor(() -> "李四".equals(text(detail, R.id.name_tv)));
		assertEquals("四", text(detail, R.id.singleName));
		assertEquals(View.GONE, detail.findViewById(R.id.add_contact).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.inviteBtn).getVisibility());

		// 返回键关闭界面
		detail.findViewById(R.id.top_left_btn).performClick();
		assertTrue(detail.isFinishing());

		// 既没有联系人也没有号码：不显示，直接关闭（关闭后系统不再让它 resume）
		Intent none = new Intent(RuntimeEnvironment.getApplication(), MaxContactDetail.class).putExtra("from", 16);
		// The intent carries only "from" = 16, neither CONTACT nor NUMBER, and the activity is
		// already finishing after create().
		assertTrue(Robolectric.buildActivity(MaxContactDetail.class, none).create().get().isFinishing());
	}
}
