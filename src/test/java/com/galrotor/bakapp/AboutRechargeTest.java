/*
 * Robolectric tests, run against the stub server that ServerTestBase provides, covering the about
 * screen's update check and the web pages it opens, the software update screen, and recharge
 * ordering. Many steps start background requests, so the tests poll with waitFor until dialogs,
 * started activities or server records appear. The helpers read views and the newest dialog, and
 * loadedUrl launches the web screen that a captured intent points at. Server-side effects are
 * asserted on the stub's own records, such as its order list.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrotor.bakapp.acc.UserRegisterApp;
import com.galrotor.bakapp.fill.SQWTenPayFill;
import com.galrotor.bakapp.sys.HBSysSoftUpdateApp;
import com.galrotor.bakapp.sys.HBUpdateWebView;
import com.galrotor.bakapp.tools.HBAboutActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import sqw.max.MaxApplication;
import sqw.max.data.account.AccountInfo;
import stubs.server.BakServer;

/** 关于（检查更新、条款、帮助）、软件更新页、网页界面，以及财付通充值 */
public class AboutRechargeTest extends ServerTestBase {

	/**
	 * The Robolectric application serves as the context for preferences and for intents built
	 * inside the tests.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 最近一个提示框的文字（加载框之外） */
	private static String message() {
		// Returns an empty string unless the newest dialog is a showing AlertDialog, so a waitFor
		// on a particular text keeps polling instead of matching a dismissed dialog.
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof AlertDialog && d.isShowing()
				? String.valueOf(((ShadowAlertDialog) Shadow.extract(d)).getMessage()) : "";
	}

	/** 网页界面打开该意图时 WebView 要加载的网址 */
	private static String loadedUrl(Intent intent) {
		// Checks that the intent targets the web screen, then starts that screen through setup and
		// checks that its title shows the intent's "title" extra. The result is the URL its
		// WebView loaded last.
		assertEquals(HBUpdateWebView.class.getName(), intent.getComponent().getClassName());
		HBUpdateWebView page = Robolectric.buildActivity(HBUpdateWebView.class, intent).setup().get();
		assertEquals(intent.getStringExtra("title"), text(page, R.id.tv_title));
		return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void aboutChecksUpdateAndOpensPages() {
		// 有账号时从 HBMain 起步：app 存下服务器配置（网页代码 E11、E12）和登录结果
		BakServer.Account a = registerAccount("13800138000");
		// Saving the account under "acc" and "pwd" in the default preferences is what lets HBMain
		// start in a logged-in state.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("acc", a.number).putString("pwd", a.password).commit();
		Robolectric.buildActivity(HBMain.class, new Intent(Intent.ACTION_MAIN)).setup();
		SharedPreferences config = app.getSharedPreferences("server_config", 0);
		// Waits for both the stored server config and the login result before the about screen
		// opens, because the checks below depend on that state.
		waitFor(() -> config.contains("E12") && MaxApplication.getInstance().getLoginResult() != null);

		ActivityController<HBAboutActivity> controller = Robolectric.buildActivity(HBAboutActivity.class).setup();
		HBAboutActivity about = controller.get();
		assertEquals("省钱王   4.1.2", text(about, R.id.versionno));
		// The new-version marker starts hidden, while the server's version is not newer.
		assertEquals(View.GONE, about.findViewById(R.id.newversion).getVisibility());

		// 手动检查：服务器的版本不比本版新
		about.findViewById(R.id.soft_update).performClick();
		waitFor(() -> "当前版本已经是最新版本".equals(message()));
		// The dialog is dismissed so that message() returns empty until the next check produces a
		// new one.
		ShadowDialog.getLatestDialog().dismiss();

		// 服务器有了新版本：手动检查打开服务器上的更新页；回到关于界面时只显示新版本标记
		server.seed.setProperty("version", "605000000");
		about.findViewById(R.id.soft_update).performClick();
		// The check runs in the background, so the test waits for an activity start before reading
		// it.
		waitFor(() -> shadowOf(about).peekNextStartedActivity() != null);
		assertEquals(server.url() + "update.htm", loadedUrl(shadowOf(about).getNextStartedActivity()));
		// Cycling pause and resume makes the screen refresh, and this time it only shows the
		// marker and the version text without starting anything.
		controller.pause().resume();
		assertEquals(View.VISIBLE, about.findViewById(R.id.newversion).getVisibility());
		assertEquals("5.0.0", text(about, R.id.item_arrow_btn3));

		// 使用条款、帮助中心：网页界面按服务器配置打开服务器上的页面
		about.findViewById(R.id.use_info).performClick();
		assertEquals(server.url() + "terms.htm", loadedUrl(shadowOf(about).getNextStartedActivity()));
		about.findViewById(R.id.help_center).performClick();
		assertEquals(server.url() + "help.htm", loadedUrl(shadowOf(about).getNextStartedActivity()));
		// 没有账号时帮助中心先去注册
		AccountInfo.setAccount("");
		about.findViewById(R.id.help_center).performClick();
		assertEquals(UserRegisterApp.class.getName(),
				shadowOf(about).getNextStartedActivity().getComponent().getClassName());

		// 注册界面的服务条款链接也是这个网页
		UserRegisterApp register = Robolectric.buildActivity(UserRegisterApp.class).setup().get();
		register.findViewById(R.id.services_link).performClick();
		assertEquals(server.url() + "terms.htm", loadedUrl(shadowOf(register).getNextStartedActivity()));
	}

	@Test
	public void softUpdateShowsVersionsAndNotes() {
		// The "pinfo" extra holds a literal backslash-n, and the assertion on new_info shows it
		// rendered as a real line break.
		Intent intent = new Intent(app, HBSysSoftUpdateApp.class).putExtra("new_version", "605000000")
				.putExtra("pinfo", "1.通话更清晰\\n2.修复已知问题").putExtra("key", "大小：3.2M")
				.putExtra("url", server.url() + "download/bakapp.apk");
		HBSysSoftUpdateApp page = Robolectric.buildActivity(HBSysSoftUpdateApp.class, intent).setup().get();
		assertEquals("软件更新", text(page, R.id.tv_title));
		assertEquals("当前本版本：4.1.2\n最新版本：5.0.0\n大小：3.2M", text(page, R.id.updateinfo));
		assertEquals("新版本功能介绍：1.通话更清晰\n2.修复已知问题", text(page, R.id.new_info));
		assertEquals(View.VISIBLE, page.findViewById(R.id.linear_info).getVisibility());

		// 下载：网页界面打开下载地址
		page.findViewById(R.id.btn_right_txt).performClick();
		assertEquals(server.url() + "download/bakapp.apk", loadedUrl(shadowOf(page).getNextStartedActivity()));

		// 没有更新说明时不显示说明框
		intent.putExtra("pinfo", "");
		page = Robolectric.buildActivity(HBSysSoftUpdateApp.class, intent).setup().get();
		assertEquals(View.GONE, page.findViewById(R.id.linear_info).getVisibility());
	}

	@Test
	public void tenpayOrderStaysUnpaid() {
		BakServer.Account a = registerAccount("13800138000");
		// The balance is recorded before the order so the test can show that an unpaid order
		// leaves it unchanged.
		long balance = a.balance;
		// 给自己充值：不显示账号栏，默认 100 元；选 50 元提交，服务器记下未支付的订单，财付通回答未支付
		SQWTenPayFill fill = Robolectric.buildActivity(SQWTenPayFill.class,
				new Intent(app, SQWTenPayFill.class).putExtra("CHARGE_SELF", true)).setup().get();
		assertEquals("财付通充值", text(fill, R.id.tv_title));
		assertEquals(View.GONE, fill.findViewById(R.id.alipayAccountEditText).getVisibility());
		Spinner money = (Spinner) fill.findViewById(R.id.alipaySpinner);
		assertEquals("100元", money.getSelectedItem());
		// Index 3 is the entry whose submission the stub records as amount "50".
		money.setSelection(3);
		fill.findViewById(R.id.btn_right_txt).performClick();
		waitFor(() -> message().startsWith("充值未完成"));
		// Exactly one order at this point shows that the submit created one order and no
		// duplicate.
		assertEquals(1, server.tenpayOrders.size());
		Map<String, String> order = server.tenpayOrders.get(0);
		assertEquals(a.number, order.get("account"));
		assertEquals("50", order.get("amount"));
		assertEquals("0", order.get("paid"));
		assertEquals(balance, a.balance);

		// 给别人充值：账号为空时提示；账号不存在时显示服务器的提示；都不下单
		SQWTenPayFill other = Robolectric.buildActivity(SQWTenPayFill.class,
				new Intent(app, SQWTenPayFill.class).putExtra("CHARGE_SELF", false)).setup().get();
		// An empty account is caught on the device without any request, so the message is checked
		// at once without waiting.
		other.findViewById(R.id.btn_right_txt).performClick();
		assertEquals("请输入要充值的账号", message());
		((TextView) other.findViewById(R.id.alipayAccountEditText)).setText("99999999");
		other.findViewById(R.id.btn_right_txt).performClick();
		waitFor(() -> "充值账号不存在".equals(message()));
		// The count is still one, so neither failed attempt for another account reached the order
		// step.
		assertEquals(1, server.tenpayOrders.size());
	}
}
