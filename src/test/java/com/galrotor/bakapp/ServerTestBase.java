package com.galrotor.bakapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sqw.max.data.account.AccountInfo;
import stubs.server.BakServer;

/**
 * 测试基类：每个测试前在空闲端口上启动 stubs/server 的 BakServer，并把设置 server:url 指向它；测试后停止。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	protected BakServer server;

	@Before
	public void startServer() throws Exception {
		// 单例和静态状态在同一沙箱的测试之间保留，每个测试从头开始
		for (Class<?> c : new Class<?>[] { TaskManager.class, com.galrotor.bakapp.tools.CacheManager.class,
				com.galrotor.bakapp.tools.CallRecordManager.class, com.galrotor.bakapp.tools.BackgroundManager.class,
				com.galrotor.bakapp.tools.ImageLoader.class }) {
			java.lang.reflect.Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		sqw.max.MaxApplication.firstLaunch = true;
		AccountInfo.load(RuntimeEnvironment.getApplication());
		server = BakServer.start(0);
		RuntimeEnvironment.getApplication().getSharedPreferences("server", Context.MODE_PRIVATE)
				.edit().putString("url", server.url()).commit();
	}

	@After
	public void stopServer() {
		if (server != null) server.stop();
	}

	/** 反复处理主线程消息，直到条件成立（最多约 5 秒），否则测试失败 */
	static void waitFor(BooleanSupplier cond) {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		fail("condition not reached in 5 s");
	}

	/** 直接在服务器上为该号码开一个账号（0 级），并设为 app 的当前账号 */
	protected BakServer.Account registerAccount(String phone) {
		BakServer.Account account = server.newAccount(phone);
		AccountInfo.setAccount(account.number);
		AccountInfo.setPassword(account.password);
		AccountInfo.setPhone(phone);
		return account;
	}
}
