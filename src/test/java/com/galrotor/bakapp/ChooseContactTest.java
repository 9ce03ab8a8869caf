/*
 * Tests the contact chooser in its two modes, reached from the save tab's multi-party call item
 * and from group SMS. The contacts rule gives the provider three contacts, added out of order; the
 * chooser shows them sorted by sort key, so row 0 is the LI SI contact, row 1 the TOM contact and
 * row 2 the ZHANG SAN contact. The call test picks two people through the letter index and the
 * search box, then checks that the call screen asks the server to call both. The SMS test checks
 * that the count on the confirm button follows picks and unpicks of the shared selectedContacts
 * list, and that confirming returns to group SMS.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galrotor.bakapp.call.HBCallBackView;
import com.galrotor.bakapp.call.HBChatAPP;
import com.galrotor.bakapp.call.HBChooseContactApp;
import com.galrotor.bakapp.main.HBMainScreen;
import com.galrotor.bakapp.tools.CacheManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sqw.max.MaxApplication;

/** 选联系人：省钱页“多方通话”选两人发起多方通话；群发短信选人时的计数 */
public class ChooseContactTest extends ServerTestBase {

	@Before
	public void contacts() {
		// Added in an order different from the sort keys, so the list's order comes from sorting.
		provide(ContactsContract.AUTHORITY)
				.add(Phone.CONTACT_ID, 2L, Phone.DISPLAY_NAME, "李四", Phone.NUMBER, "13800138001", Phone.SORT_KEY_PRIMARY, "LI SI")
				.add(Phone.CONTACT_ID, 3L, Phone.DISPLAY_NAME, "Tom", Phone.NUMBER, "15900001111", Phone.SORT_KEY_PRIMARY, "TOM")
				.add(Phone.CONTACT_ID, 1L, Phone.DISPLAY_NAME, "张三", Phone.NUMBER, "13900139000", Phone.SORT_KEY_PRIMARY, "ZHANG SAN");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 点选人列表的第 position 行 */
	private static void pick(Activity a, int position) {
		ListView list = (ListView) a.findViewById(R.id.contactsListView);
		// Clicks a freshly built row view, so the adapter must attach the click handling to each
		// row it returns.
		list.getAdapter().getView(position, null, list).performClick();
		waitFor(() -> true);
	}

	@Test
	public void multiCallFromSaveTabCallsTheChosenContacts() {
		loggedIn("13800138000");
		HBMainScreen screen = startApp().get();
		// The chooser below expects all three contacts to be cached.
		waitFor(() -> CacheManager.getInstance(screen).getContacts().size() == 3);

		// 省钱页的“多方通话”（服务器开通）以多方通话方式打开选联系人
		View saveTab = screen.findViewById(R.id.sms_layout);
		saveTab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		saveTab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		// The flipper appears only after the tab's content loads, and then it must hold exactly
		// one grid.
		waitFor(() -> screen.findViewById(R.id.getcharge_flipper) != null
				&& ((ViewFlipper) screen.findViewById(R.id.getcharge_flipper)).getChildCount() == 1);
		GridView grid = (GridView) ((ViewFlipper) screen.findViewById(R.id.getcharge_flipper)).getChildAt(0);
		// Retried until the item named 多方通话 exists and is clickable, and then it is clicked once;
		// the title comment says the server enables it.
		waitFor(() -> {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				View item = grid.getAdapter().getView(i, null, grid);
				if ("多方通话".equals(((TextView) item.findViewById(R.id.grid_item_name)).getText().toString()) && item.isClickable()) {
					item.performClick();
					return true;
				}
			}
			return false;
		});
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(HBChooseContactApp.class.getName(), open.getComponent().getClassName());
		HBChooseContactApp choose = Robolectric.buildActivity(HBChooseContactApp.class, open).setup().get();
		assertEquals("选择联系人", text(choose, R.id.tv_title));
		assertEquals("多方通话", text(choose, R.id.mult_call_Tv));
		ListView list = (ListView) choose.findViewById(R.id.contactsListView);
		assertEquals(3, list.getAdapter().getCount());

		// 字母索引跳到 Z，选张三；搜索 li，选李四
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View letters = choose.findViewById(R.id.letter_view);
		// Splits the index into 27 equal bands and touches the middle of the last, band 26; with a
		// height of 540 that is y = 530.
		float y = letters.getHeight() * (26 + 0.5f) / 27;
		letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, y, 0));
		letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, y, 0));
		// The touch selects row 2, the ZHANG SAN contact, because of the sort order.
		assertEquals(2, list.getSelectedItemPosition());
		pick(choose, 2);
		assertEquals("多方通话(1)", text(choose, R.id.mult_call_Tv));
		((EditText) choose.findViewById(R.id.edit_Search)).setText("li");
		// The search for "li" leaves one row, so row 0 is now the LI SI contact.
		assertEquals(1, list.getAdapter().getCount());
		pick(choose, 0);
		assertEquals("多方通话(2)", text(choose, R.id.mult_call_Tv));

		// 多方通话：呼叫界面请服务器回拨两人
		choose.findViewById(R.id.mult_call_Tv).performClick();
		Intent call = shadowOf(choose).getNextStartedActivity();
		assertEquals(HBCallBackView.class.getName(), call.getComponent().getClassName());
		assertTrue(choose.isFinishing());
		HBCallBackView callScreen = Robolectric.buildActivity(HBCallBackView.class, call).setup().get();
		assertEquals("张三、李四", text(callScreen, R.id.name));
		waitFor(() -> server.calls.size() == 1);
		// Called numbers follow pick order, ZHANG SAN first, then LI SI.
		assertEquals("13900139000,13800138001", server.calls.get(0).get("called"));
	}

	@Test
	public void multiSmsCountFollowsTheSelectedContacts() {
		CacheManager.getInstance(RuntimeEnvironment.getApplication()).run();
		// Preselects the cached contact at index 1, which is the one row 1 of the chooser shows.
		MaxApplication.getInstance().selectedContacts.add(CacheManager.getInstance(RuntimeEnvironment.getApplication()).getContacts().get(1));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HBChooseContactApp.class)
				.putExtra("ISMULTSMS", true).putExtra("BACKTOSTART", true);
		HBChooseContactApp choose = Robolectric.buildActivity(HBChooseContactApp.class, intent).setup().get();
		assertEquals(View.VISIBLE, choose.findViewById(R.id.top_sms_layout).getVisibility());
		assertEquals("确定(1)", text(choose, R.id.mult_call_Tv));
		pick(choose, 0);
		assertEquals("确定(2)", text(choose, R.id.mult_call_Tv));
		// Picking row 0 adds one contact, for a count of 2; picking row 1 removes the preselected
		// one, for a count of 1.
		pick(choose, 1);
		assertEquals("确定(1)", text(choose, R.id.mult_call_Tv));
		// Only the LI SI contact picked from row 0 remains, at index 0 of the shared list.
		assertEquals("李四", ((com.galrotor.bakapp.util.ContactInfo) MaxApplication.getInstance().selectedContacts.get(0)).name);

		// 确定：带着选中的人回到群发短信
		choose.findViewById(R.id.mult_call_Tv).performClick();
		Intent chat = shadowOf(choose).getNextStartedActivity();
		assertEquals(HBChatAPP.class.getName(), chat.getComponent().getClassName());
		assertTrue(chat.getBooleanExtra("ISMULTSMS", false));
		assertTrue(choose.isFinishing());

		// 不带参数打开：普通的选联系人
		HBChooseContactApp plain = Robolectric.buildActivity(HBChooseContactApp.class).setup().get();
		assertEquals("选择联系人", text(plain, R.id.tv_title));
	}
}
