/*
 * Tests the money-saving SMS screen in single mode, reached through the PHONE extra, and in group
 * mode, reached through ISMULTSMS. Before each test, setUp gives the contacts provider one contact
 * and loads it into the contact cache, registers an account and marks the signature prompt as
 * already shown. The single test covers stored history, the character counter with and without a
 * signature, sending through the server and the no-network prompt. The group test covers the
 * recipient grid, the draft kept across choosing contacts, and one send to all selected numbers.
 * Group state lives on the MaxApplication instance, so it outlives each activity.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.galrotor.bakapp.acc.CommonSetting;
import com.galrotor.bakapp.acc.UserSignatureName;
import com.galrotor.bakapp.call.HBChatAPP;
import com.galrotor.bakapp.main.HBSettingsApp;
import com.galrotor.bakapp.tools.CacheManager;
import com.galrotor.bakapp.util.ContactInfo;
import com.galrotor.bakapp.util.TipDialog;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import sqw.max.MaxApplication;
import sqw.max.data.db.PacketStore;
import sqw.max.data.model.SmsInfo;
import stubs.server.BakServer;

/** 省钱短信：单发（记录、字数、经服务器发出、无网络提示）和群发（收信人、草稿、发给所选的人） */
public class ChatTest extends ServerTestBase {

	/**
	 * The Robolectric application, used for intents, preferences and system services.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so the group test can read how many messages the server stored for this account.
	 */
	private BakServer.Account account;

	@Before
	public void setUp() {
		provide(ContactsContract.AUTHORITY).add(Phone.CONTACT_ID, 1L, Phone.DISPLAY_NAME, "张三", Phone.NUMBER, "13900139000",
				Phone.SORT_KEY_PRIMARY, "ZHANG SAN", Phone.PHOTO_ID, 0L);
		// run() is called directly on the test thread, so the cache is filled before any chat
		// screen opens.
		CacheManager.getInstance(app).run();
		account = registerAccount("13800138000");
		// 已提示过设置签名
		app.getSharedPreferences("first_use_sms", 0).edit().putBoolean("first_use_sms", false).commit();
	}

	private static HBChatAPP open(Intent intent) {
		return Robolectric.buildActivity(HBChatAPP.class, intent).setup().get();
	}

	/**
	 * Single mode, addressed to the one provided contact's number.
	 */
	private HBChatAPP single() {
		return open(new Intent(app, HBChatAPP.class).putExtra("PHONE", "13900139000"));
	}

	/**
	 * Group mode, with recipients taken from MaxApplication's selectedContacts.
	 */
	private HBChatAPP group() {
		return open(new Intent(app, HBChatAPP.class).putExtra("ISMULTSMS", true));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 列表或宫格第 i 行中 id 的文字 */
	private static String row(AdapterView<?> list, int i, int id) {
		// A null convertView makes the adapter build a fresh row, so rows can be read even when
		// not laid out.
		View v = list.getAdapter().getView(i, null, list);
		// Grid cells can be the TextView themselves, so the row's own id is checked before
		// searching inside it.
		return ((TextView) (v.getId() == id ? v : v.findViewById(id))).getText().toString();
	}

	private static ContactInfo contact(String name, String number) {
		ContactInfo c = new ContactInfo();
		c.name = name;
		c.number = number;
		return c;
	}

	@Test
	public void singleSmsHistoryCounterSendAndNoNetwork() {
		SmsInfo old = new SmsInfo();
		old.setAddress("13900139000");
		old.setBody("上次的短信");
		old.setDate(1000L);
		// A stored earlier message, which must show as the single row of the history list.
		PacketStore.save(old);

		// 对方名字、号码和以前的短信；没签名时可写 65 字
		HBChatAPP chat = single();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.singleSMS).getVisibility());
		assertEquals("张三", text(chat, R.id.nameTv));
		assertEquals("13900139000", text(chat, R.id.phoneTv));
		AdapterView<?> list = (AdapterView<?>) chat.findViewById(R.id.showMessagesLv);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("上次的短信", row(list, 0, R.id.chat_item_body));
		assertEquals("0/65", text(chat, R.id.single_content_num));
		((EditText) chat.findViewById(R.id.editMessageEt)).setText("你好");
		// Two characters typed, so the counter reads 2 out of the 65 limit.
		assertEquals("2/65", text(chat, R.id.single_content_num));

		// 呼叫图标回拨对方；推广行去短信包界面
		chat.findViewById(R.id.callIv).performClick();
		Intent call = shadowOf(chat).getNextStartedActivity();
		assertEquals("com.galrotor.bakapp.call.HBCallBackView", call.getComponent().getClassName());
		assertEquals("13900139000", call.getStringExtra("PHONE"));
		chat.findViewById(R.id.click2).performClick();
		assertEquals("com.galrotor.bakapp.sys.OrderSmsActivity",
				shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

		// 开了签名：少写签名加两个括号的字数，输入框也只收这么多；发出的短信末尾带【签名】
		HBSettingsApp.saveSetting(app, UserSignatureName.SIGN_NAME_KEY, "王老五");
		HBSettingsApp.saveSetting(app, CommonSetting.signNameSwitchKey, true);
		HBChatAPP signed = single();
		// A three-character signature plus its two brackets takes 5 characters, so the limit drops
		// from 65 to 60.
		assertEquals("0/60", text(signed, R.id.single_content_num));
		EditText edit = (EditText) signed.findViewById(R.id.editMessageEt);
		// Seventy copies of one character; the input keeps only the first 60.
		edit.setText(new String(new char[70]).replace('\0', '字'));
		assertEquals(60, edit.length());
		edit.setText("明天见");
		signed.findViewById(R.id.sendSMSBtn).performClick();
		waitFor(() -> server.smses.size() == 1);
		Map<String, String> sms = server.smses.get(0);
		assertEquals("13900139000", sms.get("numbers"));
		assertEquals("明天见【王老五】", sms.get("text"));
		AdapterView<?> signedList = (AdapterView<?>) signed.findViewById(R.id.showMessagesLv);
		// The history grows from the stored message to 2 rows once the send is recorded.
		waitFor(() -> signedList.getAdapter().getCount() == 2);
		assertEquals("明天见【王老五】", row(signedList, 1, R.id.chat_item_body));
		// A successful send clears the input.
		assertEquals("", edit.getText().toString());

		// 没有网络：提示设置网络（确定打开网络设置），不发送
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		edit.setText("还在吗");
		signed.findViewById(R.id.sendSMSBtn).performClick();
		// The dialog is read without waiting, so it is shown during the click itself.
		TipDialog dialog = (TipDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.net_is_null),
				((ShadowProgressDialog) Shadow.extract(dialog)).getMessage().toString());
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button starts the wireless settings screen.
		waitFor(() -> shadowOf(signed).peekNextStartedActivity() != null);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(signed).getNextStartedActivity().getAction());
		assertEquals(1, server.smses.size());
		// Still one server message and two stored records (the old one and the sent one); the
		// offline attempt is neither sent nor saved.
		assertEquals(2, PacketStore.query(new String[] { "address" }, new String[] { "13900139000" }).size());
	}

	@Test
	public void groupSmsRecipientsDraftAndSendToAll() {
		// Selection lives on the application instance, so it is shared by every chat and chooser
		// screen until cleared.
		MaxApplication.getInstance().selectedContacts.add(contact("张三", "13900139000"));
		MaxApplication.getInstance().selectedContacts.add(contact("李四", "13700137000"));

		// 收信人宫格和已选人数
		HBChatAPP chat = group();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.groupSMS).getVisibility());
		assertEquals(View.GONE, chat.findViewById(R.id.singleSMS).getVisibility());
		AdapterView<?> grid = (AdapterView<?>) chat.findViewById(R.id.gridView);
		assertEquals(2, grid.getAdapter().getCount());
		// Row 1 holds the second contact added, so the grid keeps insertion order.
		assertEquals("李四", row(grid, 1, R.id.chat_recipient_name));
		assertEquals("(已选2人)", text(chat, R.id.btn_right_txt));
		assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_right_txt).getVisibility());

		// 去选联系人时存下草稿，回到新的群发界面时还在
		((EditText) chat.findViewById(R.id.com_message_content)).setText("周末聚餐");
		// The four-character draft counts as 4 of 65.
		assertEquals("4/65", text(chat, R.id.content_num));
		chat.findViewById(R.id.com_message_contact_btn).performClick();
		Intent choose = shadowOf(chat).getNextStartedActivity();
		assertEquals("com.galrotor.bakapp.call.HBChooseContactApp", choose.getComponent().getClassName());
		assertTrue(choose.getBooleanExtra("ISMULTSMS", false) && choose.getBooleanExtra("BACKTOSTART", false));
		// Opening the chooser finishes the chat, so only a saved draft can carry the text to the
		// next screen.
		assertTrue(chat.isFinishing());
		HBChatAPP back = group();
		assertEquals("周末聚餐", text(back, R.id.com_message_content));

		// 一条短信发给所选的全部号码；发出后通知会话列表，清掉所选和草稿，退出
		back.findViewById(R.id.com_message_send).performClick();
		waitFor(() -> server.smses.size() == 1);
		// One server message whose numbers are joined with commas in selection order.
		assertEquals("13900139000,13700137000", server.smses.get(0).get("numbers"));
		assertEquals("周末聚餐", server.smses.get(0).get("text"));
		// The server stored as many messages as there are recipients, here 2.
		assertEquals(2, account.savedSms);
		waitFor(back::isFinishing);
		// The first broadcast sent by the application is the notice to the conversation list.
		Intent saved = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(HBChatAPP.sendMsgAction, saved.getAction());
		assertTrue(saved.getBooleanExtra("hassaved", false));
		assertTrue(MaxApplication.getInstance().selectedContacts.isEmpty());
		// A new group screen must start with no draft, no recipients and the count label hidden.
		HBChatAPP again = group();
		assertEquals("", text(again, R.id.com_message_content));
		assertEquals(0, ((AdapterView<?>) again.findViewById(R.id.gridView)).getAdapter().getCount());
		assertEquals(View.GONE, again.findViewById(R.id.btn_right_txt).getVisibility());
	}
}
