/*
 * Drives the invite flow against the BakServer object behind ServerTestBase: the rules page loads
 * invite data, its invite button opens the friend picker with the invite text, and the picker
 * sends the chosen numbers. Contacts come from the contacts provider and are loaded into
 * CacheManager by run(). One contact with no number is then put straight into the same cache, so
 * the picker lists four rows. The helpers read row state by building fresh row views from the
 * adapter, so assertions see the adapter's selection rather than whatever is laid out. The second
 * test covers an unregistered account on both pages.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.call.InviteFriendApp;
import com.galrotor.bakapp.call.MaxInviteFriend;
import com.galrotor.bakapp.tools.CacheManager;
import com.galrotor.bakapp.util.ContactInfo;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.util.MessageDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BakServer;

/** 邀请好友：规则页从服务器取邀请信息，邀请进入选联系人，选人（多号码、无号码、全选、取消）后经服务器发邀请 */
public class InviteTest extends ServerTestBase {

	/**
	 * The found view is cast to TextView, so the id must name a TextView (or subclass) in the
	 * activity's layout; otherwise a ClassCastException ends the test.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String message(Dialog dialog) {
		// The cast requires the dialog's shadow to be a ShadowProgressDialog. String.valueOf turns
		// a null message into the text "null" instead of throwing, so a comparison against it
		// stays false until the message is set.
		return String.valueOf(((ShadowProgressDialog) Shadow.extract(dialog)).getMessage());
	}

	/** 点好友列表的第 position 行 */
	private static void tap(MaxInviteFriend friend, int position) {
		ListView list = (ListView) friend.findViewById(R.id.InviteFriendListView);
		// A fresh row view is built with getView(position, null, list) and passed to
		// performItemClick, with the position also used as the id, so the click listener gets a
		// real row view even though nothing is laid out.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** 各行勾选框的状态 */
	private static List<Boolean> checks(MaxInviteFriend friend) {
		ListView list = (ListView) friend.findViewById(R.id.InviteFriendListView);
		List<Boolean> checks = new ArrayList<Boolean>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is rebuilt from the adapter, so the checkbox reflects the adapter's current
			// selection; row 3, the contact with no number, stays false in every check below.
			checks.add(((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.invite_item_check)).isChecked());
		}
		return checks;
	}

	@Test
	public void rulesPageThenInviteChosenContactsWithoutDuplicates() {
		Context app = RuntimeEnvironment.getApplication();
		// Rows 1 and 2 share one number, and contact 3 has two rows. The taps below rely on the
		// picker order 0 李四, 1 王五, 2 张三 (both numbers under one row), 3 赵六.
		provide(ContactsContract.AUTHORITY)
				.add(Phone.CONTACT_ID, 1L, Phone.DISPLAY_NAME, "李四", Phone.NUMBER, "13800138001", Phone.SORT_KEY_PRIMARY, "LI SI", Phone.PHOTO_ID, 0L)
				.add(Phone.CONTACT_ID, 2L, Phone.DISPLAY_NAME, "王五", Phone.NUMBER, "13800138001", Phone.SORT_KEY_PRIMARY, "WANG WU", Phone.PHOTO_ID, 0L)
				.add(Phone.CONTACT_ID, 3L, Phone.DISPLAY_NAME, "张三", Phone.NUMBER, "13900139000", Phone.SORT_KEY_PRIMARY, "ZHANG SAN", Phone.PHOTO_ID, 0L)
				.add(Phone.CONTACT_ID, 3L, Phone.DISPLAY_NAME, "张三", Phone.NUMBER, "13600136000", Phone.SORT_KEY_PRIMARY, "ZHANG SAN", Phone.PHOTO_ID, 0L);
		// The returned account's number must appear in the invite text and in the sent invite.
		BakServer.Account a = registerAccount("13700137000");
		// run() is called directly, so the provider rows are in the cache on this thread before
		// the number-less contact is added to the same map.
		CacheManager.getInstance(app).run();
		// 通讯录里没有号码的联系人
		ContactInfo empty = new ContactInfo();
		empty.name = "赵六";
		empty.contactId = 4L;
		// Keyed by contact id 4, so it does not collide with the three provider contacts.
		CacheManager.getInstance(app).getCache().put(4L, empty);

		// 规则页：加载框，服务器的标题、奖励、规则和邀请短信；加载完关掉加载框，页面还在
		InviteFriendApp rules = Robolectric.buildActivity(InviteFriendApp.class).setup().get();
		// Right after setup the latest dialog is the loading dialog, before the server reply is
		// applied.
		LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
		assertEquals("数据正在加载...", message(loading));
		// The expected invite text embeds the registered account number.
		String sms = "我在用省钱电话，打电话超便宜！注册时填写邀请人" + a.number + "，双方都送话费。";
		waitFor(() -> sms.equals(text(rules, R.id.invite_message)));
		assertEquals("邀请好友", text(rules, R.id.tv_title));
		assertEquals("邀请好友，一起省话费", text(rules, R.id.invite_title));
		assertEquals("最高可获赠51.5元的话费奖励", text(rules, R.id.invitesms_text));
		LinearLayout lines = (LinearLayout) rules.findViewById(R.id.invite_textlist);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < lines.getChildCount(); i++) {
			// Each rule row is a LinearLayout, and only its child at index 1 is compared as the
			// rule text.
			shown.add(((TextView) ((LinearLayout) lines.getChildAt(i)).getChildAt(1)).getText().toString());
		}
		assertEquals(Arrays.asList("每成功邀请一位好友注册，您获赠1元话费。", "好友首次充值后，您再获赠其充值金额的5%。",
				"每位好友只计一次，最高可获赠51.5元。"), shown);
		// After loading, the dialog is dismissed but the activity is not finishing, unlike the
		// refused case in the second test.
		assertFalse(loading.isShowing());
		assertFalse(rules.isFinishing());

		// 邀请：带着邀请短信打开好友邀请
		rules.findViewById(R.id.btn_invite).performClick();
		// getNextStartedActivity pops the intent recorded by the click. The same intent is reused
		// below to build both picker instances, so both carry the invite text.
		Intent open = shadowOf(rules).getNextStartedActivity();
		assertEquals(MaxInviteFriend.class.getName(), open.getComponent().getClassName());
		MaxInviteFriend friend = Robolectric.buildActivity(MaxInviteFriend.class, open).setup().get();
		assertEquals("好友邀请", text(friend, R.id.tv_title));
		// Four rows: three provider contacts, with 张三's two numbers collapsed into one row, plus
		// the cached number-less contact.
		assertEquals(4, ((ListView) friend.findViewById(R.id.InviteFriendListView)).getAdapter().getCount());

		// 没选人就邀请：提示，不发
		friend.findViewById(R.id.InviteFriendOk).performClick();
		// Nothing is sent here; server.invites is checked only after the real send.
		assertEquals("请选择要邀请的好友", ShadowToast.getTextOfLatestToast());

		// 张三有两个号码：先选号码；赵六没有号码：提示；李四点两次取消
		tap(friend, 2);
		// The chooser names the contact and the count of numbers, and clickOnItem(1) picks the
		// second listed number.
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("张三有2号码，请选择其中一个", shadowOf(chooser).getTitle().toString());
		shadowOf(chooser).clickOnItem(1);
		tap(friend, 3);
		assertEquals("抱歉,当前用户号码为空!", ShadowToast.getTextOfLatestToast());
		tap(friend, 0);
		// Row 2 is checked after the chooser pick, row 3 stays unchecked after the empty-number
		// toast, and the second tap on row 0 toggles it back off.
		assertEquals(Arrays.asList(true, false, true, false), checks(friend));
		tap(friend, 0);
		assertEquals(Arrays.asList(false, false, true, false), checks(friend));

		// 取消：清空选择；全选：有号码的都选上
		friend.findViewById(R.id.InviteFriendNo).performClick();
		assertEquals(Arrays.asList(false, false, false, false), checks(friend));
		friend.findViewById(R.id.SelectAllCheckBox).performClick();
		// Select-all checks only rows that have a number, so 赵六 at position 3 stays false, and the
		// checkbox label switches to the cancel text.
		assertEquals(Arrays.asList(true, true, true, false), checks(friend));
		assertEquals("取消全选", text(friend, R.id.SelectAllCheckBox));

		// 张三改选第二个号码后邀请：李四、王五的同一号码只发一次
		tap(friend, 2);
		tap(friend, 2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		friend.findViewById(R.id.InviteFriendOk).performClick();
		waitFor(() -> friend.isFinishing());
		// One invite request holds every number. 李四 and 王五 share 13800138001, which appears once,
		// so the list is "13800138001,13600136000" and the toast counts 2 friends, not 3 selected
		// rows.
		assertEquals(1, server.invites.size());
		assertEquals(a.number, server.invites.get(0).get("account"));
		assertEquals("13800138001,13600136000", server.invites.get(0).get("numbers"));
		assertEquals(sms, server.invites.get(0).get("text"));
		assertEquals("已向2位好友发出邀请", ShadowToast.getTextOfLatestToast());

		// 返回：关闭
		MaxInviteFriend again = Robolectric.buildActivity(MaxInviteFriend.class, open).setup().get();
		tap(again, 0);
		again.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void refusedAccountShowsServerMessageAndClosesThePage() {
		provide(ContactsContract.AUTHORITY)
				.add(Phone.CONTACT_ID, 1L, Phone.DISPLAY_NAME, "李四", Phone.NUMBER, "13800138001", Phone.SORT_KEY_PRIMARY, "LI SI", Phone.PHOTO_ID, 0L);
		// No account is registered in this test, and the server's refusal text is what both pages
		// must show.
		CacheManager.getInstance(RuntimeEnvironment.getApplication()).run();

		// 规则页：服务器不认账号，提示服务器的话，确定后关闭页面
		InviteFriendApp rules = Robolectric.buildActivity(InviteFriendApp.class).setup().get();
		// The same dialog is then cast to AlertDialog to press its positive button, so the refusal
		// dialog must be an AlertDialog whose shadow is a ShadowProgressDialog.
		waitFor(() -> "账号不存在".equals(message(ShadowDialog.getLatestDialog())));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> rules.isFinishing());

		// 邀请：服务器拒绝时提示，页面和选择留着
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaxInviteFriend.class).putExtra("sendText", "来省钱");
		MaxInviteFriend friend = Robolectric.buildActivity(MaxInviteFriend.class, intent).setup().get();
		tap(friend, 0);
		friend.findViewById(R.id.InviteFriendOk).performClick();
		// The wait needs both conditions: the latest alert must be a MessageDialog, and it must
		// carry the server's text.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof MessageDialog
				&& "账号不存在".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertFalse(friend.isFinishing());
		// The single row stays checked after the failed send, and the server records no invite.
		assertEquals(Arrays.asList(true), checks(friend));
		assertTrue(server.invites.isEmpty());
	}
}
