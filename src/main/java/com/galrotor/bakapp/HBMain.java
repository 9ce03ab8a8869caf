/*
 * Splash and launch activity: it shows the welcome layout, starts background work, and then hands
 * over to the main screen. onCreate picks the splash delay, which is 1500 ms on the first launch
 * of the process and 0 otherwise. It starts the server-config, device-info and init threads,
 * registers serverHandler with the CacheManager, and queues a login task reporting to
 * serverHandler when a stored account has a password. onLoginComplete is the exit path: it bumps
 * the stored login count, opens HBMainScreen and finishes this activity. onDestroy unregisters
 * serverHandler, so the cache manager holds it only while this activity lives.
 */
package com.galrotor.bakapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.util.DisplayMetrics;

import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.main.HBMainScreen;
import com.galrotor.bakapp.util.ActivityNavigator;
import com.galrotor.bakapp.tools.BackgroundManager;
import com.galrotor.bakapp.tools.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import sqw.max.MaxApplication;
import sqw.max.data.account.AccountInfo;
import sqw.max.data.store.SettingsStore;
import sqw.max.task.DataManager;
import sqw.max.task.DeviceInfoTask;
import sqw.max.task.LoginResult;
import sqw.max.task.ServerConfigTask;

public class HBMain extends BaseActivity{

	String phoneNumber = "";

	private Context context;

	private MaxApplication app;

	private Handler mainHandler = new HBMainLoginHandler(this);

	Handler serverHandler = new HBMainServerHandler(this);

	CacheManager cacheManager;
	/**启动闪屏时间**/
	private long splashDelay;

	/** Runs SplashTask once; the task cancels it, which ends the timer's thread. */
	Timer splashTimer;

	/**
	 * 登陆完成
	 */
	final synchronized void onLoginComplete() {
		AppLog.d("HBMain->进入onLoginComplete() 方法");

		// The login count is stored as a string, and an empty value means zero so far.
		// Integer.decode also accepts hex forms such as "0x10", and a non-numeric value throws
		// NumberFormatException. For example, a stored "3" becomes 4 and is saved back as "4".
		String tmp = SettingsStore.getLoginCount();
		int cnt = 0;
		if (! tmp.equals("") )
			cnt = Integer.decode(tmp);
		cnt ++;
		SettingsStore.setLoginCount(String.valueOf(cnt));

		// 启动主界面
		ActivityNavigator.switchActivity(context, HBMainScreen.class, null);
		// Finishing right after the switch removes the splash from the back stack, so pressing
		// back on the main screen does not return here.
		finish();

		// 中断当前线程
		if (!Thread.currentThread().isInterrupted()) {
			// This only sets the calling thread's interrupt flag; nothing here stops the thread,
			// so code running on it has to check the flag itself.
			Thread.currentThread().interrupt();
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置图片格式
		getWindow().setFormat(PixelFormat.RGBA_8888);
		AppLog.d("HBMain->onCreate");
		setContentView(R.layout.welcome);
		// firstLaunch is static, so once it is cleared below, every later creation in the same
		// process skips the background image and uses no delay.
		if (MaxApplication.firstLaunch) {
			// A background from BackgroundManager is used when one exists; otherwise the bundled
			// start_bg drawable is used.
			Drawable bgImage = BackgroundManager.getInstance(getApplicationContext()).getBackground();
			if(bgImage == null){
				bgImage = getResources().getDrawable(R.drawable.start_bg);
			}
			findViewById(R.id.first_image_layout).setBackgroundDrawable(bgImage);

			MaxApplication.firstLaunch = false;
			splashDelay = 1500;
		} else {
			splashDelay = 0;
		}
		// 全局变量
		app = (MaxApplication) getApplication();
		// 上下文
		context = this;
		// The server configuration is fetched off the UI thread, and its results are posted to
		// serverHandler.
		new Thread(new ServerConfigTask(serverHandler)).start();
		
		// 获取当前手机屏幕高度宽度参数
		MaxApplication application = ((MaxApplication) getApplication());
		// Screen width, height and density are cached on the application object so other code can
		// read them without querying the display again.
		DisplayMetrics dm = new DisplayMetrics();
		super.getWindowManager().getDefaultDisplay().getMetrics(dm);
		application.screenWidth = dm.widthPixels;
		application.screenHeight = dm.heightPixels;
		application.screenDensity = dm.density;
		DataManager.init(MaxApplication.getContext());
		// Only the account and phone appear in this log string; the password is written as ***
		// rather than read.
		String dbString = "acc="
			+ AccountInfo.getAccount()
			+ " psw=*** phone="
			+ AccountInfo.getPhone();
		AppLog.d("tag", "数据库信息log=" + dbString);
		cacheManager = CacheManager.getInstance(context);
		// Registering serverHandler lets the cache manager post to this activity; onDestroy
		// removes it again.
		cacheManager.addHandler(serverHandler);
		cacheManager.loadContacts();

		// There are three cases. With no account, the first run is only logged. With an account
		// and a password, a login task is queued with code 0x1040. With an account but an empty
		// password, nothing is started.
		if (AccountInfo.getAccount().equals("")) {
			AppLog.log("TalkMain", "OnFirstRun");
		} else if (!"".equals(AccountInfo.getPassword())) {
			TaskManager taskManager = TaskManager.getInstance();
			taskManager.startTask("query_server_information",
					new LoginResult(taskManager.getClientInfo(), AccountInfo.getAccount()), serverHandler, 0x1040);

		}
		Intent intent = getIntent();
		if(null != intent){
			String action = intent.getAction();
			AppLog.d("action=="+action);
			// Any launch other than MAIN, such as a dial intent, is checked for a phone number to
			// call.
			if(! "android.intent.action.MAIN".equals(action)){
				AppLog.d("context_==");
				phoneNumber = PhoneNumberUtils.getNumberFromIntent(intent,this);
				AppLog.d("intentNumber==" + phoneNumber+ "this" + this);
				if(null != phoneNumber){
					// Keypad letters become digits and separators are stripped. For example,
					// "1-800-FLOWERS" becomes "18003569377" before it is stored as dialNumber.
					phoneNumber = PhoneNumberUtils.convertKeypadLettersToDigits(phoneNumber);
					phoneNumber = PhoneNumberUtils.stripSeparators(phoneNumber);

					MaxApplication.getContext().dialNumber = phoneNumber;
					AppLog.d("HBMain->intentNumber" + phoneNumber);
				}
			}
		}


		// Fresh containers are created on every creation, which drops any list or map content from
		// an earlier run.
		app.dataList = new ArrayList<>();
		app.dataMap = new HashMap<>();
		splashTimer = new Timer();
		// The delay is 1500 ms on a first launch and 0 otherwise, as chosen above.
		splashTimer.schedule(new SplashTask(this), splashDelay);
		// 手机的屏幕分辨率
		String deviceData = getResources().getDisplayMetrics().widthPixels + "*"
				+ getResources().getDisplayMetrics().heightPixels;
		String deviceInfo = MaxApplication.getDeviceInfo();
		// This Handler is created on the UI thread inside onCreate, so it is bound to the main
		// looper.
		new Thread(new DeviceInfoTask(new Handler(), deviceData, deviceInfo)).start();
		
		new InitThread(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This matches the addHandler call in onCreate, so the cache manager stops posting to a
		// destroyed activity.
		cacheManager.removeHandler(serverHandler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLog.d("HBMain->进入onResume() 方法");
	}
}
