/*
 * Tests the save-page grid items that open plugins and the message centre, the pushed-message list
 * with its detail dialog, and the help page. saveTab logs in, starts the main screen, waits for
 * the server config to be stored and switches to the save tab. It returns the charge grid once its
 * items are enabled, and it also sets screen, which messageCentreSendsSms reads afterwards. Pushed
 * messages are written through PushStore and shown by HBNewsActivity, filtered by its "type"
 * extra. Plugin installs are observed through the static DexManager.installRequests list.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dex.DexManager;
import com.dex.PluginsBlankActivity;
import com.galrotor.bakapp.bean.PushMessage;
import com.galrotor.bakapp.call.HBCallBackView;
import com.galrotor.bakapp.main.HBMainScreen;
import com.galrotor.bakapp.sys.HBNewsActivity;
import com.galrotor.bakapp.sys.HBNewsReceiveActivity;
import com.galrotor.bakapp.ui.activity.HBHelpActivity;
import com.galrotor.bakapp.view.MaxPushDialog;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import sqw.max.data.account.AccountInfo;
import sqw.max.data.store.PushStore;

/** 省钱页的插件项和消息中心、推送消息列表与详情、帮助 */
public class NewsTest extends ServerTestBase {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set only by saveTab; it stays null in tests that do not call it.
	 */
	private HBMainScreen screen;

	/** 有账号时从 HBMain 进入主界面（配置已存下），切到省钱页，等开通的项可点 */
	private GridView saveTab() {
		loggedIn("13800138000");
		screen = startApp().get();
		// The config file gaining "service_phone" is taken as the sign that the server config was
		// saved; the message centre later sends to that number.
		waitFor(() -> app.getSharedPreferences("server_config", 0).contains("service_phone"));
		View tab = screen.findViewById(R.id.sms_layout);
		// The save tab responds to touch, so a down/up pair is dispatched rather than a click.
		tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		waitFor(() -> screen.findViewById(R.id.getcharge_flipper) != null);
		ViewFlipper flipper = (ViewFlipper) screen.findViewById(R.id.getcharge_flipper);
		// The grid exists before the enabled items are known; waiting until "游戏中心" is clickable
		// means they have been applied.
		waitFor(() -> flipper.getChildCount() == 1 && item((GridView) flipper.getChildAt(0), "游戏中心").isClickable());
		return (GridView) flipper.getChildAt(0);
	}

	private static View item(GridView grid, String name) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View item = grid.getAdapter().getView(i, null, grid);
			if (name.equals(((TextView) item.findViewById(R.id.grid_item_name)).getText().toString())) return item;
		}
		// Fails with the missing item's name, so the absent label shows in the error.
		throw new AssertionError(name);
	}

	private static String message(AlertDialog d) {
		// This calls toString on the message directly, so a dialog without a message throws
		// NullPointerException here.
		return ((ShadowProgressDialog) Shadow.extract(d)).getMessage().toString();
	}

	private static HBNewsActivity news(String type) {
		// The intent has no component; buildActivity supplies the class.
		return Robolectric.buildActivity(HBNewsActivity.class, new Intent().putExtra("type", type)).setup().get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** 未安装的插件项弹出安装提示：取消只关掉提示，确定把插件的包名交给插件宿主 */
	@Test
	public void pluginItemsAskToInstall() {
		// With checkActivities(true), Robolectric throws when a started intent resolves to no
		// declared activity.
		shadowOf(app).checkActivities(true);
		// The list is static and outlives single tests, so it is emptied before the checks.
		DexManager.installRequests.clear();
		GridView grid = saveTab();
		item(grid, "下载送话费").performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("尊敬的用户，目前您还未安装下载送话费，请问是否安装?", message(prompt));
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !prompt.isShowing());
		assertTrue(DexManager.installRequests.isEmpty());

		item(grid, "游戏中心").performClick();
		// Waiting for a different latest dialog keeps the dismissed first prompt from being read
		// again.
		waitFor(() -> ShadowDialog.getLatestDialog() != prompt);
		AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(message(second).contains("未安装游戏中心"));
		second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> !DexManager.installRequests.isEmpty());
		// Confirming records exactly one request, holding the plugin's package name.
		assertEquals(Arrays.asList("com.bakapp.gamecenter"), DexManager.installRequests);
	}

	/** 消息中心从宫格打开，发短信按钮给配置的客服号码发短信，提示发送结果 */
	@Test
	public void messageCentreSendsSms() throws Exception {
		item(saveTab(), "消息中心").performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(HBNewsReceiveActivity.class.getName(), open.getComponent().getClassName());
		Activity centre = Robolectric.buildActivity(HBNewsReceiveActivity.class, open).setup().get();
		assertEquals("消息中心", text(centre.getWindow().getDecorView(), R.id.tv_title));
		centre.findViewById(R.id.sendSmss).performClick();
		// The click goes through SmsManager.getDefault, whose shadow keeps the parameters of the
		// last text sent.
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// The destination is the service phone from the server's seed config, the value stored
		// during saveTab.
		assertEquals(server.seed.getProperty("config.service_phone"), sms.getDestinationAddress());
		assertEquals("订阅省钱王消息，账号" + AccountInfo.getAccount(), sms.getText());
		// Sending the sent intent with RESULT_OK plays the send result back to the activity, which
		// then shows the success toast.
		sms.getSentIntent().send(Activity.RESULT_OK);
		waitFor(() -> "短信已发送".equals(ShadowToast.getTextOfLatestToast()));
	}

	private static PushMessage push(int id, String type, String label, String text, String image) throws Exception {
		// phone is "1390013900" plus the id, so id 1 gives 13900139001, the number expected in the
		// detail text and the call intent.
		return new PushMessage(new JSONObject().put("id", id).put("type", type).put("title", "商家" + id)
				.put("label", label).put("text", text).put("imageurl", image).put("phone", "1390013900" + id));
	}

	/** 一类推送的列表（正文截到 40 字，停止滚动时下图）；一行打开详情：标为已读，可回拨电话 */
	@Test
	public void pushListOpensDetail() throws Exception {
		// 40 ASCII digits followed by extra text, so the list shows exactly the digits plus "...".
		String body = "0123456789012345678901234567890123456789多出的字";
		PushStore.addMessages(Arrays.asList(push(1, "6", "餐饮", body, server.url() + "/img/a.png"),
				push(2, "busi", "", "别类", ""), push(3, "6", "酒店", "短", "")));
		HBNewsActivity list = news("6");
		ListView rows = (ListView) list.findViewById(R.id.pushListView);
		// getChildCount counts laid-out rows, so it reaches 2 only after the list has laid out
		// both type "6" messages.
		waitFor(() -> rows.getChildCount() == 2);
		// The page title comes from the first message's title.
		assertEquals("商家1", text(list.getWindow().getDecorView(), R.id.tv_title));
		View first = rows.getChildAt(0);
		assertEquals(Arrays.asList("餐饮", body.substring(0, 40) + "...", "酒店"),
				Arrays.asList(text(first, R.id.news_label), text(first, R.id.news_text), text(rows.getChildAt(1), R.id.news_label)));
		assertEquals(null, ((ImageView) first.findViewById(R.id.news_image)).getDrawable());
		// The scroll listener is read from AbsListView's private mOnScrollListener field and
		// called directly with IDLE, after which the row image must appear.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(rows, "mOnScrollListener");
		scroll.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The image URL points at the server, so the drawable arrives asynchronously.
		waitFor(() -> ((ImageView) rows.getChildAt(0).findViewById(R.id.news_image)).getDrawable() != null);

		rows.getChildAt(0).performClick();
		Intent detail = shadowOf(list).getNextStartedActivity();
		MaxPushDialog dialog = Robolectric.buildActivity(MaxPushDialog.class, detail).setup().get();
		assertEquals("商家1", text(dialog.getWindow().getDecorView(), R.id.tv_title));
		// The detail text is a label line, the phone, then the full body, each followed by a
		// newline.
		assertEquals("电话\n13900139001\n" + body + "\n", text(dialog.getWindow().getDecorView(), R.id.pushSpanTextView));
		assertEquals(View.VISIBLE, ((View) dialog.findViewById(R.id.pushImageView).getParent()).getVisibility());
		// Only the opened message becomes read; the other type "6" message, at index 2, stays
		// unread.
		assertTrue(PushStore.getMessages().get(0).isRead());
		assertTrue(!PushStore.getMessages().get(2).isRead());
		dialog.findViewById(R.id.call).performClick();
		Intent call = shadowOf(dialog).getNextStartedActivity();
		assertEquals(HBCallBackView.class.getName(), call.getComponent().getClassName());
		assertEquals("13900139001", call.getStringExtra("PHONE"));

		// 没有该类消息：列表页自行关闭
		assertTrue(news("news").isFinishing());
	}

	/** 帮助：问题列表，点一行显示回答；带 id 时转到插件页 */
	@Test
	public void helpListShowsAnswersAndForwardsAnId() {
		HBHelpActivity help = Robolectric.buildActivity(HBHelpActivity.class).setup().get();
		ListView list = (ListView) help.findViewById(R.id.help_list);
		// Fifteen questions; each answer is hidden until its row is clicked.
		assertEquals(15, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("1.省钱王电话的标准资费是多少？", text(row, R.id.help_question));
		assertEquals(View.GONE, row.findViewById(R.id.help_answer).getVisibility());
		row.performClick();
		// The row is rebuilt after the click, so the adapter's expanded state is read rather than
		// the clicked view's.
		row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.help_answer).getVisibility());
		assertTrue(text(row, R.id.help_answer).contains("0.15元/分钟"));

		HBHelpActivity forward = Robolectric.buildActivity(HBHelpActivity.class,
				new Intent().putExtra("id", "7").putExtra("title", "积分商城")).setup().get();
		// With an "id" extra the page forwards id and title to PluginsBlankActivity, sets
		// hide_right_button to true, then finishes.
		Intent page = shadowOf(forward).getNextStartedActivity();
		assertEquals(PluginsBlankActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(Arrays.asList("7", "积分商城", true),
				Arrays.asList(page.getStringExtra("id"), page.getStringExtra("title"), page.getBooleanExtra("hide_right_button", false)));
		assertTrue(forward.isFinishing());
	}
}
