/*
 * Covers the money-saving SMS list HBMessageApp and its links to the chat and contact-chooser
 * screens. Each test starts with one provided contact loaded into CacheManager and a registered
 * account. Messages are written straight into PacketStore, and the list is read by building row
 * views from its adapter. The "first_use_sms" preference decides whether the signature tip
 * appears, so tests that do not check the tip turn it off first with promptDone. Sending from
 * HBChatAPP must reach server.smses and make the open list reload.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.acc.CommonSetting;
import com.galrotor.bakapp.call.HBChatAPP;
import com.galrotor.bakapp.call.HBMessageApp;
import com.galrotor.bakapp.tools.CacheManager;
import com.galrotor.bakapp.util.TipDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import sqw.max.data.db.PacketStore;
import sqw.max.data.model.SmsInfo;

/** 省钱短信会话列表：首次使用的签名提示、会话（每个号码最新一条、最新在前）、打开会话、写短信、发出后刷新 */
public class MessageListTest extends ServerTestBase {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		provide(ContactsContract.AUTHORITY).add(Phone.CONTACT_ID, 1L, Phone.DISPLAY_NAME, "张三", Phone.NUMBER, "13900139000",
				Phone.SORT_KEY_PRIMARY, "ZHANG SAN", Phone.PHOTO_ID, 0L);
		// Loaded before any screen opens, so 13900139000 resolves to 张三 in the rows and in the
		// chat title.
		CacheManager.getInstance(app).run();
		registerAccount("13800138000");
	}

	private void promptDone() {
		// Writing false under this key marks the tip as already handled; mode 0 is MODE_PRIVATE.
		app.getSharedPreferences("first_use_sms", 0).edit().putBoolean("first_use_sms", false).commit();
	}

	private static HBMessageApp open() {
		return Robolectric.buildActivity(HBMessageApp.class).setup().get();
	}

	private static void save(String address, String body, long date) {
		SmsInfo sms = new SmsInfo();
		sms.setAddress(address);
		sms.setBody(body);
		sms.setDate(date);
		// Saves directly into the store the list reads, without going through the server.
		PacketStore.save(sms);
	}

	/** 第 i 行中 id 的文字 */
	private static String row(ListView list, int i, int id) {
		// Builds row i fresh from the adapter, so it reads adapter data even for rows that are not
		// laid out.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void firstUseAsksForSignature() {
		// 首次打开提示设置签名；“设置”去通用设置，之后不再提示
		HBMessageApp list = open();
		TipDialog dialog = (TipDialog) ShadowDialog.getLatestDialog();
		// The tip's shadow is cast to ShadowProgressDialog to read its message.
		assertEquals("请设置一个签名作为你的发件人名称吧。",
				((ShadowProgressDialog) Shadow.extract(dialog)).getMessage().toString());
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The settings page is started after the click is handled, so the check waits for it
		// before popping the intent.
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		assertEquals(CommonSetting.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertFalse(dialog.isShowing());
		open();
		// The second open shows no new dialog: the latest is still the first one, so the choice
		// was stored.
		assertSame(dialog, ShadowDialog.getLatestDialog());

		// 另一个首次使用：“取消”只关掉提示
		app.getSharedPreferences("first_use_sms", 0).edit().clear().commit();
		HBMessageApp other = open();
		TipDialog second = (TipDialog) ShadowDialog.getLatestDialog();
		((AlertDialog) second).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !second.isShowing());
		// Cancel starts no activity.
		assertNull(shadowOf(other).getNextStartedActivity());
	}

	@Test
	public void conversationsNewestFirstRowOpensChat() {
		promptDone();
		save("13900139000", "早上好", 1000L);
		save("13700137000", "你好", 2000L);
		// A comma-joined address is a conversation of its own, distinct from its two numbers.
		save("13900139000,13700137000", "周末聚餐", 3000L);
		save("13900139000", "晚安", 4000L);

		// 每个号码一行，显示最新一条，最新的会话在前；有名字的显示名字
		HBMessageApp screen = open();
		ListView list = (ListView) screen.findViewById(R.id.message_LV);
		// Three rows: 13900139000, the joined address and 13700137000, in the order of their
		// newest dates 4000, 3000 and 2000.
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals(View.GONE, screen.findViewById(R.id.no_sms_IV).getVisibility());
		assertEquals("张三", row(list, 0, R.id.msg_item_name));
		assertEquals("晚安", row(list, 0, R.id.msg_item_body));
		// Each number in a joined address is shown by contact name when one is known, so the pair
		// reads "张三,13700137000".
		assertEquals("张三,13700137000", row(list, 1, R.id.msg_item_name));
		assertEquals("13700137000", row(list, 2, R.id.msg_item_name));
		assertEquals("你好", row(list, 2, R.id.msg_item_body));

		// 点一个会话打开它的省钱短信界面，显示这个号码的全部短信
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(HBChatAPP.class.getName(), chat.getComponent().getClassName());
		HBChatAPP opened = Robolectric.buildActivity(HBChatAPP.class, chat).setup().get();
		assertEquals("张三", ((TextView) opened.findViewById(R.id.nameTv)).getText().toString());
		// Two messages for 13900139000, at 1000 and 4000; the joined-address message is not
		// counted in this chat.
		assertEquals(2, ((ListView) opened.findViewById(R.id.showMessagesLv)).getAdapter().getCount());

		// 写短信：去选联系人，选完进群发界面
		screen.findViewById(R.id.btn_right_layout).performClick();
		Intent choose = shadowOf(screen).getNextStartedActivity();
		// The chooser class is named by string, and both boolean extras must be true.
		assertEquals("com.galrotor.bakapp.call.HBChooseContactApp", choose.getComponent().getClassName());
		assertTrue(choose.getBooleanExtra("ISMULTSMS", false) && choose.getBooleanExtra("BACKTOSTART", false));
	}

	@Test
	public void emptyListReloadsAfterSend() {
		promptDone();
		// 没有短信时显示空图
		HBMessageApp screen = open();
		ListView list = (ListView) screen.findViewById(R.id.message_LV);
		// The adapter is set only after loading, so the wait avoids reading a null adapter.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.no_sms_IV).getVisibility());
		assertEquals(0, list.getAdapter().getCount());

		// 在省钱短信界面发出一条后，列表收到广播重读，显示这个会话
		HBChatAPP chat = Robolectric.buildActivity(HBChatAPP.class,
				new Intent(app, HBChatAPP.class).putExtra("PHONE", "13900139000")).setup().get();
		((EditText) chat.findViewById(R.id.editMessageEt)).setText("在吗");
		chat.findViewById(R.id.sendSMSBtn).performClick();
		// The list view is looked up again on each check, so a view or adapter replaced by the
		// reload is still seen.
		waitFor(() -> ((ListView) screen.findViewById(R.id.message_LV)).getAdapter().getCount() == 1);
		ListView reloaded = (ListView) screen.findViewById(R.id.message_LV);
		assertEquals("在吗", row(reloaded, 0, R.id.msg_item_body));
		assertEquals(View.GONE, screen.findViewById(R.id.no_sms_IV).getVisibility());
		// Exactly one SMS reached the server.
		assertEquals(1, server.smses.size());
	}
}
