/*
 * Main activity that hosts the call, save and more fragments in containerBody, switched by tag
 * through setCurrentFragment. onCreate loads the stored credentials into AccountInfo and, without
 * an account, resumes or starts auto registration through TaskManager. It then logs in via
 * loadServerInfo, opens the registration screen when no credentials exist, watches contacts and
 * starts BackstageService if it is not running. Background results come back through handler.
 * onResume polls push messages and runs DailyLoginTask on the first resume of each day. Two back
 * presses within two seconds exit.
 */
package com.galrotor.bakapp.main;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.galrotor.bakapp.AppLog;
import com.galrotor.bakapp.BackgroundTask;
import com.galrotor.bakapp.R;
import com.galrotor.bakapp.TaskManager;
import com.galrotor.bakapp.acc.UserRegisterApp;
import com.galrotor.bakapp.call.MaxVoipDialPanel;
import com.galrotor.bakapp.tools.CacheManager;
import com.galrotor.bakapp.tools.ExitTask;
import com.galrotor.bakapp.util.AppInfoHelper;
import com.galrotor.bakapp.util.DeviceIdHelper;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.PhoneValidator;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import sqw.max.MaxApplication;
import sqw.max.data.account.AccountInfo;
import sqw.max.data.store.SettingsStore;
import sqw.max.task.AutoRegisterTask;
import sqw.max.task.ChargeInfoFetcher;
import sqw.max.task.DailyLoginTask;
import sqw.max.task.LoginResult;
import sqw.max.task.PushPollTask;

/**
 * 主界面
*/
public class HBMainScreen extends FragmentActivity {
    
	private FragmentManager fragmentManager;
	public MaxMainBottom bottomBar;
	private String dialNumber;
	private Dialog dialog;
	PopupWindow popupWindow;
	Context context;
	Handler handler;
	View.OnClickListener clickListener;
	private MaxApplication app;
	TaskManager taskManager;
	private Handler exitHandler;// 退出处理handler
	/**
	 * Milliseconds of the last back press; starting at 0 makes the first press always show the
	 * toast.
	 */
	private long lastBackPressTime;// 最后一次按下返回键的时间
	/**
	 * Set to 1 when the registration screen returns while the account is still empty, just before
	 * the five second check is scheduled.
	 */
	int registerState;
	/**
	 * Holds the "ReginfoTodropdown" string from the registration result.
	 */
	private String dropdownInfo;
	private Handler dialogHandler;// 注册结果提示框的handler
	private boolean hasSmartBar;

	public HBMainScreen() {
		super();
		dialog = null;
		popupWindow = null;
		handler = new MainHandler(this);
		clickListener = new MainClickListener(this);
		this.exitHandler = new ExitMessageHandler(this);
		this.lastBackPressTime = 0;
		this.dialogHandler = new RegisterPromptHandler(this);
		// The observer's Handler binds to the constructing thread; it is registered in onCreate
		// and unregistered in onDestroy.
		this.contactObserver = new ContactObserver(this, new Handler());

	}

	/**
	 * Calls a static hasSmartBar on Build through reflection. If that throws, for example because
	 * the method does not exist, it falls back to the device name, where only "mx2" yields true.
	 */
	private static boolean isSmartBarDevice() {
		boolean rst = false;
		try {
			Class<?> clsOpenVSReflect = Class.forName("android.os.Build");

			Method methodHasSmartBar = clsOpenVSReflect.getMethod("hasSmartBar");
			rst = (Boolean) methodHasSmartBar.invoke(null);
		} catch (Exception e) {
			e.printStackTrace();
			if (android.os.Build.DEVICE.equals("mx2")) {
				rst = true;
			} else if (android.os.Build.DEVICE.equals("mx") || android.os.Build.DEVICE.equals("m9")) {
				rst = false;
			} else {
				rst = false;
			}
		}
		return rst;
	}

	private boolean isBackstageRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Scans every running service and matches BackstageService by its fully qualified class
		// name.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.galrotor.bakapp.main.BackstageService".equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 5秒后检测注册结果
	 */
	static void scheduleRegisterCheck(HBMainScreen screen) {
		// Each call creates a new Timer thread; RegisterTimeoutTask runs on it after 5000 ms, not
		// on the UI thread.
		new Timer().schedule(new RegisterTimeoutTask(screen), 5000);
	}

    /**
     * 账号登录
     */
	public final void loadServerInfo(){
		// Login is skipped while either the account or the password is empty.
		if ("".equals(AccountInfo.getAccount()) || "".equals(AccountInfo.getPassword())) {
            return;
        }
        // The "query_server_information" task key allows one login task. If none exists, a new one
        // starts with this handler and code 4160. If it is finished, deliverResult replays its
        // result. If it is still running, this handler is attached so that results reach this
        // activity instance.
        BackgroundTask task = taskManager.getTask("query_server_information");
        if (task == null) {
            // No any background task is running, create a new one.
            taskManager.startTask("query_server_information", new LoginResult(taskManager.getClientInfo(),
                    AccountInfo.getAccount()), handler, 4160);
        } else {
            if (task.isDone()) {
                AppLog.infoWithTag("HBMainScreen", "--------> attach handler to login backgrond task........");
                task.deliverResult();
            } else {
                AppLog.infoWithTag("HBMainScreen", "--------> attach handler to login backgrond task........");
                task.attachHandler(handler);
            }
        }
	}
    /**
     * 底部菜单
     */
	public final void setCurrentFragment(String tab){
		AppLog.debug("HBMainScreen->进入setCurrentFragment()方法");
		
		// Existing fragments are found by their tab tag. A new one is added with that tag and a
		// back stack entry, while a found one is put back without either.
		Fragment fragment = fragmentManager.findFragmentByTag(tab);
		if (fragment == null) {
			// 载入对应的分页
			if ("call".equals(tab)) {
				fragment = new MaxVoipDialPanel();
			}else if ("save".equals(tab)) {
				fragment = new MaxAppScreen();
			} else if ("more".equals(tab)) {
				fragment = new HBSettingsApp();
			}
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.containerBody, fragment, tab);
			transaction.addToBackStack(null);
			// commitAllowingStateLoss lets the switch happen even after the state has been saved,
			// at the cost of not restoring it.
			transaction.commitAllowingStateLoss();
		} else {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.containerBody, fragment);
			transaction.commitAllowingStateLoss();
		}
	}
    /**
     * 
     * 发送退出信息
     */
	public final void sendExitMessage() {
		Message msg = exitHandler.obtainMessage();
		msg.arg1 = 0;
		exitHandler.sendMessage(msg);
	}
    /**
     * 按键分发 返回键响应
     */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN of the back key is handled here and consumed; every other event goes to
		// the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 处理返回键动作（按两次退出）
			if (MaxVoipDialPanel.topDelLayout.getVisibility() == View.VISIBLE && bottomBar.getTag().equals("call")) {
				((MaxVoipDialPanel) fragmentManager.findFragmentByTag("call")).hideChooseDelView();
			} else {
                // 计算发出请求的时间
				long currentBackPressTime = System.currentTimeMillis();

				// Two presses within 2000 ms exit. A press at 10000 shows the toast and is stored;
				// a press at 11500 (difference 1500) exits; a press at 12500 instead (difference
				// 2500) shows the toast again.
				if ((currentBackPressTime - lastBackPressTime) > 2000) {
					Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT)
							.show();
					lastBackPressTime = currentBackPressTime;
				} else {
					 AppLog.info("--------------> exit program");
                    // Exit runs ExitTask with app.exitData on its own thread, clears the cache,
                    // then posts the exit message.
                    new Thread(new ExitTask(this, app.exitData)).start();
                    CacheManager.getInstance(context).getCache().clear();
                    sendExitMessage();
				}
            }
            return true;
		} 
		return super.dispatchKeyEvent(event);
	}
    /**
     * 
     * @param requestCode 代码
     * @param resultCode 结果
     * @param data 数据
     */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 11 comes back after a recharge. It refetches charge info with "2" into the
		// save fragment's handler, which needs that fragment to exist. This path skips
		// super.onActivityResult.
		if(resultCode==11){
			//充值完成，重新刷新
			MaxAppScreen appScreen=(MaxAppScreen)fragmentManager
				.findFragmentByTag("save");
			
			new Thread(new ChargeInfoFetcher(appScreen.handler, "2")).start();
		}else{
			switch (requestCode) {
				case 100:
					// Request code 100 is the registration screen opened in onCreate; an empty
					// account there triggers the same delayed check as scheduleRegisterCheck.
					if ("".equals(AccountInfo.getAccount())) {
                        registerState = 1;
						new Timer().schedule(
								new RegisterTimeoutTask(this), 5000);
					}
					if (data != null) {
						Bundle bundle = data.getExtras();// 得到UserRegisterAPP返回的注册结果数据
						dropdownInfo = bundle
								.getString("ReginfoTodropdown");
                        // The prompt text comes from "ReginfoToShowDialog", and dialogHandler
                        // receives the dialog's result.
                        DialogUtil.showConfirmDialog(context, dialogHandler,
                                "温馨提示", bundle
                                .getString("ReginfoToShowDialog"), "确定",
                                null, -2, -1);
					}
					break;
				default:
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
    /**
     * 
     * @param savedInstanceState 对象
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Orientation is fixed before super.onCreate, so the activity is created in portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		AppLog.debug("HBMainScreen--->onCreate()");
		// 去除窗口标题头
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.max_main_module_layout);
		// "acc" and "pwd" default to empty strings, and every later account check relies on that.
		SharedPreferences set = PreferenceManager.getDefaultSharedPreferences(MaxApplication.getInstance());
		
		String account=set.getString("acc", "");
		String pwd=set.getString("pwd", "");
		AccountInfo.setAccount(account);
		AccountInfo.setPassword(pwd);
		taskManager = TaskManager.getInstance();
		
		String softPhone = SettingsStore.getSoftPhone();
		
		int softPhoneInt  = 1;
		this.context = this;
		// Integer.decode accepts decimal, "0x" hex or leading-zero octal; an empty setting counts
		// as 1. Values below 2 set keys "1" and "2" to 1 in "unread_num".
		if(!softPhone.equals("")) {
			softPhoneInt = Integer.decode(softPhone);
		}
		if(softPhoneInt < 2){
			//显示消息红点
			SharedPreferences preferences = 
					context.getSharedPreferences("unread_num", 0);
			SharedPreferences.Editor edit = preferences.edit();
			edit.putInt("1", 1);
			edit.commit();
			edit.putInt("2", 1);
			edit.commit();
		}
        //判断是否为带有智能状态栏的设备
		hasSmartBar = isSmartBarDevice();
		// On smart bar devices the window goes fullscreen but is forced not fullscreen. The decor
		// view is then padded by the system status_bar_height dimension, or by 0 when that
		// resource is missing.
		if (hasSmartBar) {
			//全屏
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			// 为状态栏留出高度
			int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			int statusBarHeight = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
			getWindow().getDecorView().setPadding(0, statusBarHeight, 0, 0);
		}
		
        fragmentManager = getSupportFragmentManager();
        bottomBar = (MaxMainBottom) findViewById(R.id.bottom_btn_layout);
        app = (MaxApplication) getApplication();
        app.setMainScreen(this);
        ((MaxApplication) getApplication()).setMainBottom(bottomBar);
        // 底部导航
        bottomBar.setup(context, this, "call", android.os.Build.DEVICE.equals("mx2") || android.os.Build.DEVICE.equals("mx3")|| android.os.Build.DEVICE.equals("mx")|| android.os.Build.DEVICE.equals("m351")||android.os.Build.DEVICE.equals("m8")|| Build.DEVICE.equals("m9"));
		// With no account, the task under "auto_register" is checked. If none exists,
		// auto-register starts only for an 11-digit phone number. Otherwise that task is attached
		// to, or its finished result is read as an AutoRegisterTask.
		if ("".equals(AccountInfo.getAccount())) {
			AppLog.info("double check auto register result...");
            BackgroundTask backgroundTask = taskManager
                    .getTask("auto_register");
            if (backgroundTask == null) {
                String number = AccountInfo.getPhoneNumber();
                if (number == null || number.length() != 11) {
                } else {
                    AppLog.infoWithTag("HBMainScreen", "Create AutoRe gister here...");
                    AutoRegisterTask autoRegisterBackgroundTask = new AutoRegisterTask(
                            AccountInfo.getPhoneNumber(), taskManager
                            .getClientInfo());
                    taskManager
                            .startTask(
                                    "auto_register",
                                    autoRegisterBackgroundTask,
                                    handler,
                                    4464);
                }
            }else {
                if (!backgroundTask.isDone()) {
                    AppLog.infoWithTag("HBMainScreen", "--------> attach handler to auto register backgrond task........");
                    backgroundTask.attachHandler(handler);
                } else {
                    AutoRegisterTask task = (AutoRegisterTask) backgroundTask
                            .getTask();
                    // Result code 0 means success. An account alone sets only the account, while
                    // an account with a password sets both. loadServerInfo then returns early
                    // unless the password is also set.
                    if (task.resultCode == 0) {// 判断请求结果
                        if (task.account != null) {// 注册成功标志
							AccountInfo.setAccount(task.account);
							AppLog.infoWithTag("HBMainScreen","AutoRegister got account only...");
						}
                        if (task.account != null && task.password != null) {
							AppLog.infoWithTag("------->","Auto register success. account is:  " + task.account);
							AccountInfo.setAccount(task.account);
							AccountInfo.setPassword(task.password);
						}
						this.loadServerInfo();
                    } else {
						AppLog.infoWithTag("------->","Auto register failed. " + task.getResultMessage(task.resultCode));
					} 
                } 
            }
		}// if(在界面显示的时候去检测是否已经有登陆服务器的帐号和密码。如果没有，那么就自动去注册)
		// Runs even when the branch above already called it; a second call finds the existing
		// login task and attaches to it or delivers its result.
		loadServerInfo();
		// 开始注册操作
		if ("".equals(AccountInfo.getAccount()) && "".equals(AccountInfo.getPassword())) {
			startActivityForResult(new Intent(HBMainScreen.this,
					UserRegisterApp.class), 100);
		}
		this.app.appInfo = AppInfoHelper.create(this);
		this.app.deviceId = DeviceIdHelper.getDeviceId(this);
		AppLog.verbose(this.app.appInfo.toString());
		
		this.getContentResolver().registerContentObserver(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, false,
				contactObserver);
		
		// The service is started only when the running-service scan does not find it.
		if (!isBackstageRunning()) startService(new Intent(this, BackstageService.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLog.info("HBMainScreen___onDestroy");
		// TaskManager is released and the contacts observer is unregistered, pairing with the
		// registration in onCreate.
		PhoneValidator.reset(this);
        TaskManager.getInstance().release();
		this.getContentResolver().unregisterContentObserver(contactObserver);
	}
    /**
     * 
     * @param intent 意图
     */
	@Override
	protected void onNewIntent(Intent intent) {
		AppLog.debug("HBMainScreen--->onNewIntent()");
		// 获取暂留数据
		dialNumber = MaxApplication.getInstance().dialNumber;
		// 判断是否有暂留数据
		if (dialNumber != null) {
			// 切换对应数据
			bottomBar.showTab("call");
		}
		// Stores the new intent so later getIntent calls return it and not the launch intent.
		setIntent(intent);
	}
    /**
     * 推送消息
     */
	@Override
	protected void onResume() {
		AppLog.debug("HBMainScreen-------onResume消息(推送)");
		if(AccountInfo.getAccount() != null && AccountInfo.getAccount().length() > 0) {
			 // PushPollTask gets the stored "tm" value in seconds or, if none is stored, now minus
			 // 172800 seconds (two days). For example, now at 200000 s gives "27200".
			 new Thread(new PushPollTask(handler, this.getSharedPreferences(
                     "unread_num", 0).getString("tm", Long.toString(System
                     .currentTimeMillis() / 1000 - 172800)))).start();
		}
		super.onResume();

		// Without a password the daily login step is skipped.
		if("".equals(AccountInfo.getPassword())){
            // 未登录
            return;
        }
		// Today's yyyyMMdd string is compared with the stored "last_enter_date", which defaults to
		// "0". The first resume on a new day stores the date and starts DailyLoginTask, and later
		// resumes that day find a match and skip it.
		String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
		boolean bFromLogin = false;
		SharedPreferences lastEnterSP = getSharedPreferences("last_enter_date", 0);
		String lastEnterString = lastEnterSP.getString("last_enter_date", "0");
		SharedPreferences.Editor edit = lastEnterSP.edit();
		if (!date.equals(lastEnterString)) {
			edit.putString("last_enter_date", date);
			edit.commit();
			bFromLogin = true;
		}
		if (bFromLogin) {
			new Thread(new DailyLoginTask(handler)).start();
		}
	}
    
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Created in the constructor, registered for phone contact changes in onCreate and
	 * unregistered in onDestroy.
	 */
	private ContentObserver contactObserver;
}
