/*
 * Process-wide Application object holding shared UI and session state. onCreate stores the
 * instance for the static getters and registers ActivityStack. ActivityStack tracks each activity
 * from creation to destruction so that finishAll can close them together. The other fields are
 * plain shared slots that screens set and read. The preference-backed helpers read unread counts
 * and server switches on each call rather than caching them.
 */
package sqw.max;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.galrotor.bakapp.bean.PushMessage;
import com.galrotor.bakapp.main.HBMainScreen;
import com.galrotor.bakapp.main.MaxMainBottom;
import com.galrotor.bakapp.util.AppInfoHelper;
import com.galrotor.bakapp.util.DeviceIdHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import sqw.max.data.account.AccountInfo;
import sqw.max.data.store.PushStore;
import sqw.max.task.LoginResult;

/**
 * 全局应用对象：屏幕参数、外来拨号号码、未读数、Activity 栈、主界面引用、登录结果和图片缓存。
 */
public class MaxApplication extends Application {

	/** 进程第一次启动时为 true，闪屏用它决定是否停留 */
	public static boolean firstLaunch = true;

	/**
	 * Set in onCreate; getInstance and getContext return null before that point.
	 */
	private static MaxApplication instance;

	public int screenWidth;
	public int screenHeight;
	public float screenDensity;
	public ArrayList dataList;
	public HashMap dataMap;
	/** 外来拨号意图带入的号码，拨号面板读取后清空 */
	public String dialNumber;
	public String exitData = "";
	public String appInfo;
	public String deviceId;
	/** 选中的联系人（ContactInfo），选联系人界面与群发短信界面共用 */
	public ArrayList selectedContacts = new ArrayList();
	/** 未读推送消息数 */
	public int unreadCount;

	private HBMainScreen mainScreen;
	private MaxMainBottom mainBottom;
	private LoginResult loginResult;
	private final ActivityStack activityStack = new ActivityStack();
	/**
	 * Nothing in this class removes entries, so cached images stay until callers remove them or
	 * the process ends.
	 */
	private final HashMap<String, Object> imageCache = new HashMap<String, Object>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(activityStack);
	}

	public static MaxApplication getInstance() {
		return instance;
	}

	public static MaxApplication getContext() {
		return instance;
	}

	/** 设备描述：型号与系统版本 */
	public static String getDeviceInfo() {
		// A model named X1 on release 9 gives "X1|9".
		return Build.MODEL + "|" + Build.VERSION.RELEASE;
	}

	public void setMainScreen(HBMainScreen screen) {
		mainScreen = screen;
	}

	public HBMainScreen getMainActivity() {
		return mainScreen;
	}

	public void setMainBottom(MaxMainBottom bottom) {
		mainBottom = bottom;
	}

	public MaxMainBottom getMainBottom() {
		return mainBottom;
	}

	public void setLoginResult(LoginResult result) {
		loginResult = result;
	}

	public LoginResult getLoginResult() {
		return loginResult;
	}

	public HashMap<String, Object> getImageCache() {
		return imageCache;
	}

	/** 收到的推送消息（PushStore） */
	public List<PushMessage> getPushPackets() {
		return PushStore.getMessages();
	}

	public ActivityStack getActivityStack() {
		return activityStack;
	}

	/** 取应用信息和设备号（登录成功后调用） */
	public void initAppInfo() {
		appInfo = AppInfoHelper.create(this);
		deviceId = DeviceIdHelper.getDeviceId(this);
	}

	/** 从 unread_num 中重新读出未读消息数 */
	public void refreshUnreadCount() {
		// Reads key msg_sum from the unread_num preferences and falls back to 0 when it was never
		// written.
		unreadCount = getSharedPreferences("unread_num", MODE_PRIVATE).getInt("msg_sum", 0);
	}

	/** 服务器配置是否打开“下载送话费” */
	public boolean isDownloadEnabled() {
		// Only the exact string "1" enables it; a missing key defaults to "0", which reads as off.
		return "1".equals(getSharedPreferences("server_config", MODE_PRIVATE).getString("download", "0"));
	}

	/** 有账号和密码才能发起回拨 */
	public boolean canCall(Context context) {
		// Both the stored account and the stored password must be non-empty strings.
		return !"".equals(AccountInfo.getAccount()) && !"".equals(AccountInfo.getPassword());
	}

	/** 记录打开的 Activity，退出时一起关闭 */
	public static class ActivityStack implements ActivityLifecycleCallbacks {

		private final LinkedList<Activity> activities = new LinkedList<Activity>();

		public void finishAll() {
			// Iterates over a copy so that removals made by onActivityDestroyed cannot disturb the
			// loop.
			for (Activity activity : new ArrayList<Activity>(activities)) {
				activity.finish();
			}
			// Cleared right away because destroy callbacks arrive later; their remove calls then
			// find nothing and change nothing.
			activities.clear();
		}

		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			// Added at creation and removed at destruction, so the list keeps live activities in
			// creation order.
			activities.add(activity);
		}

		public void onActivityDestroyed(Activity activity) {
			activities.remove(activity);
		}

		public void onActivityStarted(Activity activity) {
		}

		public void onActivityResumed(Activity activity) {
		}

		public void onActivityPaused(Activity activity) {
		}

		public void onActivityStopped(Activity activity) {
		}

		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}
	}
}
