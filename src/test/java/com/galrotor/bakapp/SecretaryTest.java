/*
 * Drives the secretary screen against BakServer. With a freshly registered account, it waits for
 * the server-supplied customer id and qq fields to fill, then checks which activity each of the
 * two buttons starts. With a wrong password, it expects the server's refusal dialog and an empty
 * id field.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.galrotor.bakapp.call.SecretaryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import sqw.max.data.account.AccountInfo;
import stubs.server.BakServer;

/** 小秘书：显示服务器给账号的客户编号和 QQ，按钮去开通服务、意见反馈；账号不对时提示 */
public class SecretaryTest extends ServerTestBase {

	/**
	 * Reads a TextView's current text as a String; an unknown id or a view that is not a TextView
	 * throws and fails the test.
	 */
	private static String text(SecretaryActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsAccountInfoAndButtonsOpenScreens() {
		BakServer.Account account = registerAccount("13800138000");
		account.qq = "123456789";
		SecretaryActivity screen = Robolectric.buildActivity(SecretaryActivity.class).setup().get();
		// The id field fills only after the server replies, so the main looper is pumped until the
		// text is non-empty.
		waitFor(() -> text(screen, R.id.cid).length() > 0);
		assertEquals(account.cid, text(screen, R.id.cid));
		assertEquals("123456789", text(screen, R.id.qq));

		// 立即开通去 VIP专享（开通服务），意见反馈去反馈界面
		assertEquals("立即开通", text(screen, R.id.btn_right_txt));
		screen.findViewById(R.id.btn_right_txt).performClick();
		assertEquals("com.galrotor.bakapp.acc.VIPServices",
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.btn_advice).performClick();
		assertEquals("com.galrotor.bakapp.acc.FeedBackApp",
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void badAccountIsRefused() {
		registerAccount("13800138000");
		// Overwrites the password that registerAccount just stored, so the server's check fails
		// for an account that does exist.
		AccountInfo.setPassword("000000");
		SecretaryActivity screen = Robolectric.buildActivity(SecretaryActivity.class).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("密码错误",
				((ShadowAlertDialog) Shadow.extract(ShadowDialog.getLatestDialog())).getMessage().toString());
		// Nothing from the refused reply reaches the layout, so the id field keeps its empty
		// initial text.
		assertEquals("", text(screen, R.id.cid));
	}
}
