/*
 * Places callback calls from the main screen's dial pad and follows the call screen they open. The
 * setup provides one contact, logs in, starts the app, and waits until the contact cache is
 * filled. It also registers the ringback resource with the shadow media player. One test covers
 * number checks, the server callback request, the ringback, the progress bar, the call record, and
 * the reaction to phone states. The other covers a refused call, the hang-up button, and stopping
 * the ringback when the screen finishes.
 */
package com.galrotor.bakapp.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.HBMain;
import com.galrotor.bakapp.R;
import com.galrotor.bakapp.ServerTestBase;
import com.galrotor.bakapp.acc.CommonSetting;
import com.galrotor.bakapp.main.HBMainScreen;
import com.galrotor.bakapp.main.HBSettingsApp;
import com.galrotor.bakapp.tools.CacheManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import sqw.max.record.util.CallRecordUtil;
import stubs.server.BakServer;

/** 拨号页发起回拨：号码检查，呼叫界面（请服务器回拨、对方信息、回铃音、进度、挂断），被拒时的提示，通话记录 */
public class CallBackTest extends ServerTestBase {

	/**
	 * Indexed by digit, so KEYS[c - '0'] is the key for character c; dial supports only the
	 * characters 0 to 9.
	 */
	private static final int[] KEYS = { R.id.zero_layout, R.id.one_layout, R.id.two_layout, R.id.three_layout,
			R.id.four_layout, R.id.five_layout, R.id.six_layout, R.id.seven_layout, R.id.eight_layout, R.id.nine_layout };

	private BakServer.Account account;
	private HBMainScreen screen;

	/** 有账号时从 HBMain 进入主界面（拨号页）；回铃音文件交给 Robolectric 的播放器 */
	@Before
	public void startMainScreen() {
		provide(ContactsContract.AUTHORITY).add(Phone.CONTACT_ID, 1L, Phone.DISPLAY_NAME, "张三", Phone.NUMBER,
				"13900139000", Phone.SORT_KEY_PRIMARY, "ZHANG SAN");
		account = loggedIn("13800138000");
		screen = startApp().get();
		// The call screen and the record list take the contact's name from this cache, so dialing
		// waits until it is loaded.
		waitFor(() -> !CacheManager.getInstance(screen).getContacts().isEmpty());
		// MediaInfo(5000, 0) gives a 5000 ms duration with no preparation delay, so the ringback
		// player can start at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + screen.getPackageName() + "/"
				+ R.raw.ringback), new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	/** 清空号码框，用拨号键盘输入号码，按呼叫 */
	private void dial(String number) {
		// A long press on delete clears the whole field first, so each dial starts from an empty
		// number.
		screen.findViewById(R.id.delBtn).performLongClick();
		for (char c : number.toCharArray()) {
			screen.findViewById(KEYS[c - '0']).performClick();
		}
		screen.findViewById(R.id.callBtn).performClick();
	}

	/** 按呼叫后打开的呼叫界面 */
	private HBCallBackView callScreen() {
		// Consumes the next started intent, which must be the call screen or the assertion fails.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(HBCallBackView.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(HBCallBackView.class, intent).setup().get();
	}

	private static String text(HBCallBackView call, int id) {
		return ((TextView) call.findViewById(id)).getText().toString();
	}

	@Test
	public void validNumberIsCalledBackThroughTheServer() {
		// 空号码、不规范的号码只提示，不打开呼叫界面
		dial("");
		assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
		dial("12345");
		assertEquals("您输入的手机号不规范!", ShadowToast.getTextOfLatestToast());
		// Neither rejected number started the call screen.
		assertNull(shadowOf(screen).getNextStartedActivity());

		// 规范的号码（如通话记录里的 +86 号码）按校验过的样子呼叫：呼叫界面显示联系人名、号码和归属地，
		// 回铃音打开时循环播放，请服务器回拨
		HBSettingsApp.saveSetting(screen, CommonSetting.singSwitchKey, true);
		((TextView) screen.findViewById(R.id.phoneTv)).setText("+8613900139000");
		// The +86 number is set directly on the field, skipping the keypad; the server and the
		// call screen see it without the prefix, as 13900139000.
		screen.findViewById(R.id.callBtn).performClick();
		HBCallBackView call = callScreen();
		assertEquals("张三", text(call, R.id.name));
		assertEquals("13900139000 北京 中国移动", text(call, R.id.phoneNumber));
		// The ringback switch was saved as on above, so the player exists and is already playing
		// after setup.
		assertTrue(call.ringPlayer.isPlaying());
		waitFor(() -> "呼叫成功，请注意接听".equals(text(call, R.id.MaxCallingText)));
		assertEquals(1, server.calls.size());
		assertEquals(account.number, server.calls.get(0).get("account"));
		assertEquals("13900139000", server.calls.get(0).get("called"));

		// 进度条随时间加宽，前端跟着走
		ImageView progress = (ImageView) call.findViewById(R.id.progress_img);
		// The width grows over time: after another 500 ms of main-looper time it must be larger,
		// and the middle image must have moved right.
		waitFor(() -> progress.getLayoutParams().width > 0);
		int width = progress.getLayoutParams().width;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(progress.getLayoutParams().width > width);
		assertTrue(call.findViewById(R.id.progress_middle_img).getTranslationX() > 0);

		// 拨号页的通话记录里有这次回拨，带联系人的名字
		ListView records = (ListView) screen.findViewById(R.id.callrecord_listview);
		// The record list fills asynchronously, so the test waits for exactly one entry.
		waitFor(() -> records.getAdapter().getCount() == 1);
		assertEquals("张三", ((TextView) records.getAdapter().getView(0, null, records).findViewById(R.id.item_name))
				.getText().toString());

		// 回拨来电响铃时回铃音停下；接起后呼叫界面关闭
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) call.getSystemService(android.content.Context.TELEPHONY_SERVICE));
		// Ringing releases the player, leaving ringPlayer null, and the screen stays open until
		// the call goes off-hook.
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
		waitFor(() -> call.ringPlayer == null);
		assertFalse(call.isFinishing());
		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		waitFor(call::isFinishing);
	}

	@Test
	public void refusedCallShowsServerMessageAndHangUpCloses() {
		// 没钱的账号，回铃音关着：不建播放器，不播放；服务器拒绝，显示它的提示，确定后关闭
		account.balance = 0;
		account.present = 0;
		dial("13900139000");
		HBCallBackView call = callScreen();
		assertNull(call.ringPlayer);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您的余额不足，请充值后再拨打",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Pressing OK closes the dialog and finishes the screen; the refused call adds nothing to
		// the server's calls and stores no call record.
		waitFor(call::isFinishing);
		assertFalse(dialog.isShowing());
		assertTrue(server.calls.isEmpty());
		assertTrue(CallRecordUtil.getRecords(null).isEmpty());

		// 挂断键关闭呼叫界面
		dial("13900139000");
		HBCallBackView second = callScreen();
		// The hang-up button finishes the screen at once, without any looper wait.
		second.findViewById(R.id.bottom_btn).performClick();
		assertTrue(second.isFinishing());

		// 界面以其它方式关闭（返回键等经 finish()）时回铃音也停下
		account.balance = 100;
		HBSettingsApp.saveSetting(screen, CommonSetting.singSwitchKey, true);
		dial("13900139000");
		HBCallBackView third = callScreen();
		assertTrue(third.ringPlayer.isPlaying());
		third.finish();
		// finish() alone stops playback; this is checked without running the looper.
		assertFalse(third.ringPlayer.isPlaying());
	}
}
