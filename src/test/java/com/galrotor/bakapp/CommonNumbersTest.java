/*
 * Walks the common-numbers screens: the category list, one category's numbers, a tap that opens
 * the callback call screen, the railway category's booking-note button and the back buttons.
 * tapRow and openCategory turn a row tap into the intent it started, and each next screen is built
 * from that intent, so every step depends on the one before it.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.call.CommonlyItemUsed;
import com.galrotor.bakapp.call.CommonlyUsed;
import com.galrotor.bakapp.myapp.TipsHelpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 常用号码：分类列表、一个分类的号码、点号码回拨、铁路订票的订票说明、返回 */
public class CommonNumbersTest extends ServerTestBase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 点列表的第 position 行，返回由此启动的界面的 intent */
	private static Intent tapRow(Activity a, int listId, int position) {
		// Clicks a row by adapter position through the ListView shadow, even if that row is not
		// laid out.
		shadowOf((ListView) a.findViewById(listId)).performItemClick(position);
		// peek leaves the intent queued, and the next line then takes it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** 从分类列表打开第 position 个分类 */
	private static CommonlyItemUsed openCategory(CommonlyUsed list, int position) {
		Intent intent = tapRow(list, R.id.commly_user, position);
		// A tap that starts any other screen fails here, before the activity is built.
		assertEquals(CommonlyItemUsed.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(CommonlyItemUsed.class, intent).setup().get();
	}

	@Test
	public void categoriesNumbersCallAndBookingNote() {
		// 分类列表
		CommonlyUsed list = Robolectric.buildActivity(CommonlyUsed.class).setup().get();
		// getChildAt below reads laid-out rows, so the wait lasts until the list has children.
		waitFor(() -> ((ListView) list.findViewById(R.id.commly_user)).getChildCount() > 0);
		assertEquals("常用号码", text(list, R.id.tv_title));
		ListView categories = (ListView) list.findViewById(R.id.commly_user);
		// getCount counts adapter items, laid out or not.
		assertEquals(3, categories.getCount());
		assertEquals("铁路快速订票", ((TextView) categories.getChildAt(0).findViewById(R.id.common_category_name)).getText().toString());

		// 铁路快速订票：号码列表和“订票说明”按钮
		CommonlyItemUsed railway = openCategory(list, 0);
		assertEquals("铁路快速订票", text(railway, R.id.tv_title));
		waitFor(() -> ((ListView) railway.findViewById(R.id.commly_item)).getChildCount() > 0);
		// Child 1 is the second visible row, which is adapter row 1 while the list is scrolled to
		// the top.
		View row = ((ListView) railway.findViewById(R.id.commly_item)).getChildAt(1);
		assertEquals("北京火车票订票", ((TextView) row.findViewById(R.id.common_item_name)).getText().toString());
		assertEquals("01095105105", ((TextView) row.findViewById(R.id.common_item_number)).getText().toString());

		// 点号码：回拨呼叫界面（按类名启动），号码为该号码
		Intent call = tapRow(railway, R.id.commly_item, 1);
		assertEquals("com.galrotor.bakapp.call.HBCallBackView", call.getComponent().getClassName());
		assertEquals("01095105105", call.getStringExtra("PHONE"));

		// 订票说明 -> 电话订票流程，返回关闭
		View note = railway.findViewById(R.id.btn_right_txt);
		assertEquals(View.VISIBLE, note.getVisibility());
		assertEquals("订票说明", text(railway, R.id.btn_right_txt));
		note.performClick();
		Intent tips = shadowOf(railway).getNextStartedActivity();
		assertEquals(TipsHelpActivity.class.getName(), tips.getComponent().getClassName());
		TipsHelpActivity help = Robolectric.buildActivity(TipsHelpActivity.class, tips).setup().get();
		assertEquals("电话订票流程", text(help, R.id.tv_title));
		assertTrue(text(help, R.id.content).contains("电话订票可预订未来3~12天"));
		// The title bar's left area closes the screen.
		help.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(help.isFinishing());

		railway.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(railway.isFinishing());

		// 另一个分类没有订票说明按钮
		CommonlyItemUsed bank = openCategory(list, 1);
		assertEquals("银行服务", text(bank, R.id.tv_title));
		assertEquals(4, ((ListView) bank.findViewById(R.id.commly_item)).getCount());
		// A category without a booking note leaves the right button empty and without a click
		// listener.
		assertEquals("", text(bank, R.id.btn_right_txt));
		assertFalse(bank.findViewById(R.id.btn_right_txt).hasOnClickListeners());
		bank.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(bank.isFinishing());

		// Backing out of the category list finishes it as well.
		list.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(list.isFinishing());
	}
}
