/*
 * Exercises the share screen and the WeChat pay screen against BakServer. eachTargetShares taps
 * the share grid entries in turn on one screen instance. It checks the request recorded on IWXAPI,
 * a log line, the activities started for the link and invite entries, the invite text the server
 * receives, and the Tencent Weibo authorize-then-post flow. The other tests check two things: a
 * server error while fetching share info closes the screen only after its dialog is dismissed, and
 * a pay tap records an unpaid prepay order while the balance stays the same.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.call.MaxInviteFriend;
import com.galrotor.bakapp.sys.HBUpdateWebView;
import com.galrotor.bakapp.tools.CacheManager;
import com.galrotor.bakapp.wxapi.HBTencenContentText;
import com.galrotor.bakapp.wxapi.HBTencentWebView;
import com.galrotor.bakapp.wxapi.WXEntryActivity;
import com.galrotor.bakapp.wxapi.WxPayActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.weibo.api.TAPI;

import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BakServer;

/** 分享有礼（微信、QQ、腾讯微博、链接、邀请）与微信支付充值 */
public class ShareTest extends ServerTestBase {

	/** 点分享格子中名为 name 的一格 */
	private static void tap(Activity share, String name) {
		// Finds the grid entry by its visible label, casting every child to TextView; an unknown
		// label fails the test with the label as the message.
		ViewGroup grid = (ViewGroup) share.findViewById(R.id.share_grid);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (name.equals(((TextView) grid.getChildAt(i)).getText().toString())) {
				grid.getChildAt(i).performClick();
				return;
			}
		}
		fail(name);
	}

	/** 正在显示的提示框的文字 */
	private static String message() {
		// Yields an empty string unless the latest dialog is an AlertDialog that is still showing,
		// so a dismissed dialog reads as no message.
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof AlertDialog && d.isShowing()
				? String.valueOf(((ShadowAlertDialog) Shadow.extract(d)).getMessage()) : "";
	}

	@Test
	public void eachTargetShares() throws Exception {
		BakServer.Account a = registerAccount("13800138000");
		WXEntryActivity share = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		// The expected link joins the server URL, share.htm and the sharer's account number; the
		// expected title is the share.content seed property.
		String link = server.url() + "share.htm?from=" + a.number;
		String content = server.seed.getProperty("share.content");

		// 微信好友：先取服务器的分享内容（标题加在本地两行说明前），经微信发出，结果回到本界面
		tap(share, "微信好友");
		// The toast appears only after the share content has come back from the server and the
		// send result has returned, so it marks the end of the whole round trip.
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		SendMessageToWX.Req req = (SendMessageToWX.Req) IWXAPI.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals(content, req.message.title);
		assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		// Three children: the server title plus the two local description lines.
		assertEquals(3, ((ViewGroup) share.findViewById(R.id.share_titles)).getChildCount());
		tap(share, "微信朋友圈");
		// Checked without waiting, so the second send must already be issued by the time the tap
		// returns.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) IWXAPI.lastReq).scene);

		// QQ 好友：QQ 的结果交给 QQShareListener
		tap(share, "QQ好友");
		// The result is seen only through the bakapp log tag; any message starting with
		// QQShare-onComplete counts.
		assertTrue(ShadowLog.getLogsForTag("bakapp").stream().anyMatch(l -> l.msg.startsWith("QQShare-onComplete")));

		// 分享链接在网页界面打开；邀请好友
		tap(share, "分享链接");
		// getNextStartedActivity consumes the intent, so the invite check below sees only the
		// intent its own tap started.
		Intent page = shadowOf(share).getNextStartedActivity();
		assertEquals(HBUpdateWebView.class.getName(), page.getComponent().getClassName());
		assertEquals(link, page.getStringExtra("url"));
		tap(share, "邀请好友");
		Intent invite = shadowOf(share).getNextStartedActivity();
		assertEquals(MaxInviteFriend.class.getName(), invite.getComponent().getClassName());
		// 没带邀请短信：服务器发它自己的
		provide(ContactsContract.AUTHORITY).add(Phone.CONTACT_ID, 1L, Phone.DISPLAY_NAME, "李四", Phone.NUMBER,
				"13800138001", Phone.SORT_KEY_PRIMARY, "LI SI", Phone.PHOTO_ID, 0L);
		// The contact provider is filled before CacheManager runs on the test thread, so the
		// invite list has exactly one contact to show.
		CacheManager.getInstance(share).run();
		MaxInviteFriend friend = Robolectric.buildActivity(MaxInviteFriend.class, invite).setup().get();
		ListView friends = (ListView) friend.findViewById(R.id.InviteFriendListView);
		// Selects the only contact and sends the invite. No SMS text was passed in, so the server
		// uses its invite.message seed with {account} replaced by the sharer's number.
		friends.performItemClick(friends.getAdapter().getView(0, null, friends), 0, 0);
		friend.findViewById(R.id.InviteFriendOk).performClick();
		waitFor(() -> server.invites.size() == 1);
		assertEquals(server.seed.getProperty("invite.message").replace("{account}", a.number), server.invites.get(0).get("text"));

		// 腾讯微博：先到服务器的授权页，点“授权”带回授权，再在发送页用微博发出
		tap(share, "腾讯微博");
		// Started for a result: the same intent is later handed to receiveResult so the share
		// screen gets the authorization back.
		ShadowActivity.IntentForResult auth = shadowOf(share).getNextStartedActivityForResult();
		HBTencentWebView web = Robolectric.buildActivity(HBTencentWebView.class, auth.intent).setup().get();
		WebView browser = (WebView) web.findViewById(R.id.webView);
		String url = shadowOf(browser).getLastLoadedUrl();
		assertTrue(url.startsWith(server.url() + "oauth.htm?"));
		// Downloads the page the WebView loaded straight from BakServer and extracts the href of
		// the authorize link with a regex.
		Matcher grant = Pattern.compile("href=\"([^\"]+)\">授权").matcher(new String(new URL(url).openStream().readAllBytes(), "UTF-8"));
		assertTrue(grant.find());
		// Passing that URL to the client's onPageStarted is how the test follows the link; the
		// WebView activity must then be finishing.
		browser.getWebViewClient().onPageStarted(browser, grant.group(1), null);
		assertTrue(web.isFinishing());
		shadowOf(share).receiveResult(auth.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
		HBTencenContentText text = Robolectric.buildActivity(HBTencenContentText.class,
				shadowOf(share).getNextStartedActivity()).setup().get();
		// The post text is the server's share content, one space, then the link.
		assertEquals(content + " " + link, ((TextView) text.findViewById(R.id.weibo_content)).getText().toString());
		text.findViewById(R.id.btn_right_txt).performClick();
		waitFor(text::isFinishing);
		assertEquals(content + " " + link, TAPI.lastContent);
		// 已授权：再分享直接到发送页
		tap(share, "腾讯微博");
		assertEquals(HBTencenContentText.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
	}

	/** 取分享内容出错：显示服务器的提示，关掉提示才关闭界面 */
	@Test
	public void shareInfoErrorClosesScreen() {
		// No account is registered here, so the share-info request fails on the server and its
		// message is shown.
		WXEntryActivity share = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		tap(share, "微信好友");
		waitFor(() -> "账号不存在".equals(message()));
		// The screen must stay open while the message is up, and it closes only once the dialog is
		// dismissed.
		assertFalse(share.isFinishing());
		ShadowDialog.getLatestDialog().dismiss();
		waitFor(share::isFinishing);
	}

	/** 微信支付充值：没有账号时提示；有账号时服务器记下预支付订单、unifiedorder 给出预支付号，订单未支付，余额不变 */
	@Test
	public void wxPayStaysUnpaid() {
		// MONEY prefills the amount and locks the field; CHARGE_SELF true means the order is for
		// the current account.
		WxPayActivity pay = Robolectric.buildActivity(WxPayActivity.class, new Intent().putExtra("MONEY", "50")
				.putExtra("CHARGE_SELF", true)).setup().get();
		EditText amount = (EditText) pay.findViewById(R.id.edit_gift_convert_score);
		assertEquals("50", amount.getText().toString());
		assertFalse(amount.isEnabled());
		pay.findViewById(R.id.button_head_right).performClick();
		// Before any account exists the tap only shows this prompt, synchronously, and no order
		// reaches the server.
		assertEquals("请输入要充值的账号", message());
		assertTrue(server.wxOrders.isEmpty());

		BakServer.Account a = registerAccount("13800138000");
		long balance = a.balance;
		// Cleared so the wait below can only be met by the PayReq from this tap.
		IWXAPI.lastReq = null;
		pay.findViewById(R.id.button_head_right).performClick();
		waitFor(() -> IWXAPI.lastReq instanceof PayReq);
		Map<String, String> order = server.wxOrders.get(0);
		assertEquals(a.number, order.get("account"));
		assertEquals("50", order.get("amount"));
		assertEquals("0", order.get("paid"));
		// The prepay id the server issued is the one passed to IWXAPI. No payment result is fed
		// back, so the order stays unpaid and the balance is unchanged.
		assertTrue(order.get("prepay").startsWith("wx"));
		assertEquals(order.get("prepay"), ((PayReq) IWXAPI.lastReq).prepayId);
		assertEquals(balance, a.balance);

		// 给别人充值：显示账号框，订单记在输入的账号下
		pay = Robolectric.buildActivity(WxPayActivity.class, new Intent().putExtra("CHARGE_SELF", false)).setup().get();
		EditText account = (EditText) pay.findViewById(R.id.account);
		assertEquals(View.VISIBLE, account.getVisibility());
		account.setText(server.newAccount("13900139000").number);
		((EditText) pay.findViewById(R.id.edit_gift_convert_score)).setText("30");
		pay.findViewById(R.id.button_head_right).performClick();
		waitFor(() -> server.wxOrders.size() == 2);
		assertEquals(account.getText().toString(), server.wxOrders.get(1).get("account"));
	}
}
