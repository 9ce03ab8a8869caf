/*
 * Robolectric tests of personal-centre screens: feedback submission, the VIP services screen with
 * its status, list, switch and rate table, and the result page. Server state is read and changed
 * through the stub, for example by raising an account's level or adding service days between
 * resumes. Because requests run in the background, assertions on fetched data sit behind waitFor.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galrotor.bakapp.acc.FeedBackApp;
import com.galrotor.bakapp.acc.InternationalCallPayment;
import com.galrotor.bakapp.acc.OpenningBussineeResult;
import com.galrotor.bakapp.acc.VIPServices;
import com.galrotor.bakapp.main.HBMainScreen;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BakServer;

/** 个人中心：意见反馈、VIP专享（状态、业务列表、开关、国际资费、返回）、办理结果页 */
public class AccountServicesTest extends ServerTestBase {

	/**
	 * This overload reads from any view, so it works on rows inside lists and tables as well as on
	 * whole screens.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 视图背景取自哪个资源 */
	private static int background(Activity a, int id) {
		// Reads which drawable resource a view's background was created from, so switch and result
		// images can be compared with R.drawable ids.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Assumes the newest dialog is an AlertDialog that has a message.
	 */
	private static String dialogMessage() {
		return ((ShadowAlertDialog) Shadow.extract(ShadowDialog.getLatestDialog())).getMessage().toString();
	}

	@Test
	public void feedbackSendsTextAndChosenOptions() {
		BakServer.Account account = registerAccount("13800138000");
		FeedBackApp screen = Robolectric.buildActivity(FeedBackApp.class).setup().get();
		// 什么都没填没选：提示，不提交
		screen.findViewById(R.id.btn_right_txt).performClick();
		// The empty form is rejected with a toast, not a dialog, and the screen stays open.
		assertEquals("请输入反馈内容或选择问题类型", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		ViewGroup first = screen.findViewById(R.id.first_row);
		ViewGroup second = screen.findViewById(R.id.second_row);
		first.getChildAt(0).performClick();
		first.getChildAt(1).performClick();
		// The second click toggles the same option off, so only first-row option 0 and second-row
		// option 1 remain.
		first.getChildAt(1).performClick(); // 再点一次取消
		second.getChildAt(1).performClick();
		((EditText) screen.findViewById(R.id.edit_content)).setText(" 来电总是断线 ");
		// The text is sent trimmed, and the chosen options arrive joined by a comma.
		screen.findViewById(R.id.btn_right_txt).performClick();
		// The screen finishes only after a successful submit, so waiting on isFinishing also waits
		// for the request.
		waitFor(screen::isFinishing);
		assertEquals(1, server.feedbacks.size());
		Map<String, String> fb = server.feedbacks.get(0);
		assertEquals(account.number, fb.get("account"));
		assertEquals("来电总是断线", fb.get("text"));
		assertEquals("电话打不通,充值有疑问", fb.get("options"));
	}

	@Test
	public void vipStatusServicesSwitchRatesAndBack() {
		BakServer.Account account = registerAccount("13800138000");
		ActivityController<VIPServices> controller = Robolectric.buildActivity(VIPServices.class,
				new Intent(RuntimeEnvironment.getApplication(), VIPServices.class).putExtra("flag", true)).setup();
		VIPServices screen = controller.get();
		ViewGroup list = screen.findViewById(R.id.add_layout);
		// Waits for both the service list and the status text, since either can arrive first.
		waitFor(() -> list.getChildCount() > 0 && text(screen, R.id.family_meal).length() > 0);
		assertEquals("未开通", text(screen, R.id.family_meal));
		assertEquals("未开通", text(screen, R.id.shownum_meal));
		assertEquals("13800138000", text(screen, R.id.tv_show_num));
		assertEquals(3, list.getChildCount());
		assertEquals("亲情套餐", text(list.getChildAt(0), R.id.part_text));
		assertEquals("未开通", text(list.getChildAt(0), R.id.item_arrow_btn));

		// 新账号不是 VIP：开关不动，给出代码的提示
		screen.findViewById(R.id.internationalcall_layout).performClick();
		assertEquals("VIP专属功能，升级即可开启", dialogMessage());
		// Without VIP the server-side switch stays off.
		assertFalse(server.vip(account.number).international);

		// 测试自己把账号提为 VIP、给去电显号 30 天；回到界面时重新取状态和列表（列表不重复）
		account.level = 1;
		server.vip(account.number).days.put("shownum", 30);
		// The pause-resume cycle fetches status and list again. A count of 3 afterwards shows the
		// rows were replaced rather than appended.
		controller.pause().resume();
		waitFor(() -> "30天".equals(text(screen, R.id.shownum_meal)));
		waitFor(() -> "30天".equals(text(list.getChildAt(1), R.id.item_arrow_btn)));
		assertEquals(3, list.getChildCount());
		screen.findViewById(R.id.internationalcall_layout).performClick();
		// Each tap flips both the server flag and the switch image, in turn on and then off.
		waitFor(() -> background(screen, R.id.international_switch) == R.drawable.fastcall_open);
		assertTrue(server.vip(account.number).international);
		screen.findViewById(R.id.internationalcall_layout).performClick();
		waitFor(() -> background(screen, R.id.international_switch) == R.drawable.fastcall_close);
		assertFalse(server.vip(account.number).international);

		// 国际资费：服务器的标题、提示和资费表；再次打开不重复
		screen.findViewById(R.id.i_payment_layout).performClick();
		Intent rates = shadowOf(screen).getNextStartedActivity();
		// The same intent is opened twice, and each time the table must hold exactly a header and
		// three rows, with no duplicates.
		for (int visit = 0; visit < 2; visit++) {
			InternationalCallPayment payment = Robolectric.buildActivity(InternationalCallPayment.class, rates).setup().get();
			ViewGroup table = payment.findViewById(R.id.countrydetail_layout);
			waitFor(() -> table.getChildCount() > 0);
			assertEquals(4, table.getChildCount()); // 表头 + 3 行
			assertEquals("国际长途资费", text(payment, R.id.tv_title));
			assertEquals(2, ((ViewGroup) payment.findViewById(R.id.show_info)).getChildCount());
			assertEquals("美国", text(table.getChildAt(1), R.id.tvcountry));
			assertEquals("2.40元/分钟", text(table.getChildAt(1), R.id.tvrate));
			assertEquals("0.39元/分钟", text(table.getChildAt(1), R.id.tvsqrate));
		}

		// 从个人中心来（flag），主界面不在：返回时先打开主界面
		screen.findViewById(R.id.title_bar_left_layout).performClick();
		assertEquals(HBMainScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void resultPageSuccessAndFail() {
		// ERRORCODE 0 selects the success layout: a confirm button that only closes the page.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenningBussineeResult.class)
				.putExtra("TITLE", "积分兑换成功").putExtra("DES", "恭喜您!您的申请已处理成功").putExtra("ERRORCODE", 0);
		OpenningBussineeResult ok = Robolectric.buildActivity(OpenningBussineeResult.class, intent).setup().get();
		assertEquals("积分兑换成功", text(ok, R.id.tv_title));
		assertEquals(R.drawable.pay_success, background(ok, R.id.result_img));
		assertEquals("确定", text(ok, R.id.contfirm_text));
		ok.findViewById(R.id.confirm_btn).performClick();
		assertTrue(ok.isFinishing());
		assertNull(shadowOf(ok).getNextStartedActivity());

		// 失败：失败图，按钮为充值，去充值界面
		OpenningBussineeResult fail = Robolectric.buildActivity(OpenningBussineeResult.class,
				intent.putExtra("ERRORCODE", 3)).setup().get();
		assertEquals(R.drawable.pay_fail, background(fail, R.id.result_img));
		assertEquals("充值", text(fail, R.id.contfirm_text));
		fail.findViewById(R.id.confirm_btn).performClick();
		Intent next = shadowOf(fail).getNextStartedActivity();
		assertEquals("com.galrotor.bakapp.fill.SQWTenPayFill", next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("CHARGE_SELF", false));
		assertTrue(fail.isFinishing());
	}
}
