/*
 * Walks through the app once instead of checking it: it starts the splash activity and follows its
 * intent to the main screen. It registers through the register screen only when the main screen
 * asks for one, then taps two bottom tabs. At each stop show prints the visible texts, gathered by
 * a depth-first walk over the views, and writes the window as a PNG. It makes no assertions and
 * fails only when a wait or a view lookup throws.
 */
package com.galrotor.bakapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrotor.bakapp.acc.UserRegisterApp;
import com.galrotor.bakapp.main.HBMainScreen;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * 启动应用（不是测试）：在 Robolectric 中从 HBMain 起步，连到本机的 stubs/server，首次运行注册一个账号，
 * 再走过底部栏的三个页面。每到一个界面打印它显示的文字，并把截图写到 target/screens/。
 * 运行：mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dphone=13800138000]
 * 截图要画出真实像素需加 -Drobolectric.graphicsMode=NATIVE（Robolectric 的本机图形库，x86_64 Linux 上有）。
 */
public class AppStart extends ServerTestBase {

	@Test
	public void run() throws Exception {
		HBMain splash = Robolectric.buildActivity(HBMain.class).setup().get();
		show("splash", splash.getWindow().getDecorView());
		// peek leaves the intent queued so the next line can take it.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		HBMainScreen screen = Robolectric.buildActivity(HBMainScreen.class,
				shadowOf(splash).getNextStartedActivity()).setup().get();
		ShadowActivity.IntentForResult register = shadowOf(screen).getNextStartedActivityForResult();
		// Null when the main screen started nothing for a result, and then registration is
		// skipped.
		if (register != null) {
			UserRegisterApp app = Robolectric.buildActivity(UserRegisterApp.class, register.intent).setup().get();
			((TextView) app.findViewById(R.id.regedit_phone_edit)).setText(System.getProperty("phone", "13800138000"));
			show("register", app.getWindow().getDecorView());
			app.findViewById(R.id.manually_register).performClick();
			waitFor(app::isFinishing);
			// Passes the register result by hand, as Robolectric does not deliver it.
			shadowOf(screen).receiveResult(register.intent, shadowOf(app).getResultCode(),
					shadowOf(app).getResultIntent());
			Dialog dialog = ShadowDialog.getLatestDialog();
			show("register-result", dialog.getWindow().getDecorView());
			// Dismissed so the later screenshots show the main window alone.
			dialog.dismiss();
		}
		show("call", screen.getWindow().getDecorView());
		tap(screen, R.id.sms_layout);
		show("save", screen.getWindow().getDecorView());
		tap(screen, R.id.more_layout);
		TextView balance = (TextView) screen.findViewById(R.id.tv_banlance);
		// The balance text starts as a placeholder, and the screenshot waits until it is replaced.
		waitFor(() -> !"获取中".equals(balance.getText().toString()));
		show("more", screen.getWindow().getDecorView());
	}

	private static void tap(Activity activity, int id) {
		View tab = activity.findViewById(id);
		// Only an ACTION_UP event is sent, with no preceding ACTION_DOWN.
		tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		waitFor(() -> true);
	}

	/** 打印界面上可见的文字，并写出截图 */
	private static void show(String name, View root) throws Exception {
		waitFor(() -> true);
		StringBuilder text = new StringBuilder();
		collect(root, text);
		System.out.println("== " + name + ":" + text);
		// A view not yet laid out is 0 by 0 and createBitmap rejects zero sizes, so both sides are
		// raised to at least 1.
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Relative to the working directory; mkdirs also returns false when the folder already
		// exists, and that result is not checked.
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collect(View view, StringBuilder text) {
		// A hidden view hides its whole subtree, so the walk stops here.
		if (view.getVisibility() != View.VISIBLE) return;
		// Empty texts are skipped, and each other text is appended in brackets; a title would add
		// " [用户登录]".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
