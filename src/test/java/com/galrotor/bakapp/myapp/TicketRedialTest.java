/*
 * Covers the one-tap ticket screen and its auto-redial service. The first test fetches the
 * remaining count from BakServer through the app's daily login task. It then checks picking a
 * booking number, turning off both switches, a refused start and an accepted start, and the help
 * page. The second test drives LoopCallService directly. It replaces CallMonitor.command so the
 * monitor's log input is a single echoed line, and moves the shadow telephony state through
 * off-hook and idle. It checks dialing, redialing, the floating stop button, and when the service
 * stops itself.
 */
package com.galrotor.bakapp.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.ServerTestBase;
import com.galrotor.bakapp.util.LoadingDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import sqw.max.task.DailyLoginTask;
import stubs.server.BakServer;

/** 一键抢票：选择订票电话、两个开关、按服务器给的次数开始自动重拨、订票说明；自动重拨服务的拨号、重拨和停止 */
public class TicketRedialTest extends ServerTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void restoreLog() {
		// command is static, so a value set by call() would otherwise carry over into later tests.
		CallMonitor.command = new String[] { "logcat", "-b", "radio" };
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 每日登录（app 自己的任务），取回服务器上的剩余次数 */
	private static void dailyLogin() {
		// Runs the task directly on the test thread, so the server's current count is fetched
		// before the next step; it must be rerun whenever a test changes the count.
		new DailyLoginTask(new Handler(Looper.getMainLooper())).run();
	}

	@Test
	public void pickNumberTogglesStartAndHelp() {
		BakServer.Account account = registerAccount("13800138000");
		account.tickets = 0;
		dailyLogin();
		SpringTransportApp screen = Robolectric.buildActivity(SpringTransportApp.class).setup().get();
		assertEquals("一键抢票", text(screen, R.id.tv_title));

		// 没选号码不能开始
		screen.findViewById(R.id.start_call).performClick();
		assertEquals("请先选择订票电话", ShadowToast.getTextOfLatestToast());

		// 选择号码：列出各地订票电话，选中的填入号码栏
		screen.findViewById(R.id.phone_number).performClick();
		// The picker is a LoadingDialog whose list fills asynchronously, so the test waits for
		// rows before counting five entries.
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = ((LoadingDialog) dialog).getListView();
		waitFor(() -> list.getChildCount() > 0);
		assertEquals(5, list.getCount());
		assertEquals("上海", ((TextView) list.getChildAt(1).findViewById(R.id.city)).getText().toString());
		// Picking row 1 fills 02195105105 into the number field and closes the dialog.
		shadowOf(list).performItemClick(1);
		assertEquals("02195105105", text(screen, R.id.phone_number));
		assertFalse(dialog.isShowing());

		// 两个开关都从开变关
		screen.findViewById(R.id.choice_for_call_way).performClick();
		screen.findViewById(R.id.choice_for_response_way).performClick();
		// Each switch keeps its state as a Boolean tag on the view.
		assertEquals(false, screen.findViewById(R.id.choice_for_call_way).getTag());
		assertEquals(false, screen.findViewById(R.id.choice_for_response_way).getTag());

		// 服务器上次数为 0：不开始
		screen.findViewById(R.id.start_call).performClick();
		// With a count of 0 no service is started; only the used-up toast is shown.
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals("您的一键抢票次数已用完", ShadowToast.getTextOfLatestToast());

		// 服务器给了次数：开始自动重拨，带号码和两个开关
		account.tickets = 2;
		dailyLogin();
		// The count was raised on the server and fetched again by dailyLogin, so this tap starts
		// the service.
		screen.findViewById(R.id.start_call).performClick();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(LoopCallService.class.getName(), service.getComponent().getClassName());
		assertEquals("02195105105", service.getStringExtra("phone_number"));
		// Defaults of true make these checks strict: each extra must be present and false.
		assertFalse(service.getBooleanExtra("call_way", true));
		assertFalse(service.getBooleanExtra("response_way", true));

		// 订票说明和流程链接都打开电话订票流程，返回关闭
		for (int id : new int[] { R.id.btn_right_txt, R.id.tips_for_help }) {
			screen.findViewById(id).performClick();
			Intent tips = shadowOf(screen).getNextStartedActivity();
			assertEquals(TipsHelpActivity.class.getName(), tips.getComponent().getClassName());
			TipsHelpActivity help = Robolectric.buildActivity(TipsHelpActivity.class, tips).setup().get();
			// Both the title-bar button and the tips link open the same help page, and its left
			// title area finishes it.
			assertTrue(text(help, R.id.content).contains("电话订票可预订未来3~12天"));
			help.findViewById(R.id.title_bar_left_layout).performClick();
			assertTrue(help.isFinishing());
		}
	}

	/** 启动自动重拨服务 */
	private LoopCallService start(boolean callWay, boolean responseWay) {
		Intent intent = new Intent(app, LoopCallService.class).putExtra("phone_number", "01095105105")
				.putExtra("call_way", callWay).putExtra("response_way", responseWay);
		// startCommand(0, 1) passes flags 0 and start id 1; the created service is returned so
		// tests can reach its telephonyManager and callMonitor.
		return Robolectric.buildService(LoopCallService.class, intent).create().startCommand(0, 1).get();
	}

	/** 拨了一次订票电话 */
	private void assertDialed() {
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01095105105", call.getDataString());
		// Exactly one call intent; a second one queued would mean a double dial.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** 一通电话：摘机，无线电日志给出 line，然后挂断（服务已停止时不再看日志） */
	private static void call(LoopCallService service, String line) {
		// Points the monitor at a command that prints only this line. Off-hook then starts it, and
		// the test waits for that thread to end so the line is read before idle. A null monitor
		// skips the wait and only idle is sent.
		CallMonitor.command = new String[] { "echo", line };
		shadowOf(service.telephonyManager).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		CallMonitor monitor = service.callMonitor;
		if (monitor != null) waitFor(() -> !monitor.isAlive());
		shadowOf(service.telephonyManager).setCallState(TelephonyManager.CALL_STATE_IDLE);
	}

	/** 浮动的“停止拨号”按钮，没有时为 null */
	private Button stopButton() {
		// The floating stop button is one of the views added through the window manager, found by
		// its text.
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		for (View v : windows.getViews()) {
			if (v instanceof Button && "停止拨号".equals(((Button) v).getText().toString())) return (Button) v;
		}
		return null;
	}

	private void assertStopped() {
		assertEquals(LoopCallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void redialUntilAnsweredOrStopped() {
		// 没有参数：停止
		Robolectric.buildService(LoopCallService.class, new Intent(app, LoopCallService.class)).create().startCommand(0, 1);
		assertStopped();
		assertNull(shadowOf(app).getNextStartedActivity());

		// 开始即拨号，显示停止按钮；未接通挂断就重拨，摘机时打开免提
		LoopCallService service = start(true, true);
		assertDialed();
		assertTrue(stopButton() != null);
		// ALERTING means the call was not answered, so the following idle redials. With these
		// options, going off-hook has also turned the speakerphone on.
		call(service, "D/RILJ    ( 1234): [0042]< GET_CURRENT_CALLS  [id=1,ALERTING,toa=129,norm,mo,0,voc,noevp,,cli=1,,1]");
		assertTrue(((AudioManager) service.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
		assertDialed();
		// 接通过再挂断：停止，按钮移除，不再拨
		call(service, "D/RILJ    ( 1234): [0043]< GET_CURRENT_CALLS  [id=1,ACTIVE,toa=129,norm,mo,0,voc,noevp,,cli=1,,1]");
		assertStopped();
		assertNull(stopButton());
		assertNull(shadowOf(app).getNextStartedActivity());

		// 点停止按钮：停止，之后挂断也不再拨；再次启动也只有一个按钮
		service = start(true, false);
		assertDialed();
		// A second start on the running service dials again but must not add a second stop button;
		// this intent carries no response_way extra.
		service.onStart(new Intent(app, LoopCallService.class).putExtra("phone_number", "01095105105").putExtra("call_way", true), 2);
		assertDialed();
		stopButton().performClick();
		assertStopped();
		assertNull(stopButton());
		// After the stop, an unanswered hang-up causes no redial.
		call(service, "GET_CURRENT_CALLS  [id=1,ALERTING]");
		assertNull(shadowOf(app).getNextStartedActivity());

		// 不显示停止按钮：只拨一次，未接通挂断即停止
		service = start(false, false);
		assertDialed();
		assertNull(stopButton());
		call(service, "GET_CURRENT_CALLS  [id=1,ALERTING]");
		assertNull(shadowOf(app).getNextStartedActivity());
		assertStopped();
	}
}
