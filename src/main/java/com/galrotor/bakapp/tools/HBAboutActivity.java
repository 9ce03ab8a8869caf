/*
 * Shows the about screen: version label, agent and channel text, help and terms links, and update
 * checks. onResume sets checking and runs checkUpdate(false). This uses the cached login result if
 * there is one; otherwise it sends a LoginResult request. Tapping update clears checking and
 * forces a request. handler message 7 cancels the progress dialog and calls handleVersion.
 * handleVersion reads the shared checking flag to choose its reaction to a newer version: an
 * inline marker when set, or opening the update page when clear. When no newer version exists and
 * checking is clear, it shows an up-to-date message instead.
 */
package com.galrotor.bakapp.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.acc.UserRegisterApp;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.sys.HBUpdateWebView;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.util.MessageDialog;
import com.galrotor.bakapp.util.PhoneValidator;

import sqw.max.MaxApplication;
import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;
import sqw.max.task.LoginResult;

public class HBAboutActivity extends BaseActivity {
	private TextView useInfoView;
	private TextView newVersionText;
	/**
	 * Key of the manifest meta-data entry. It is read once in onCreate into channelId.
	 */
	private static String channelKeyName = "CN_KEY";
	private String channelId = null;
	private TextView agentIdView;
	private TextView agentTextView;
	private LinearLayout helpCenterLayout;
	private LinearLayout softUpdateLayout;
	private ImageView newVersionIcon;
	private ImageView aboutLogo;
	private Button arrowButton;
	long startTime, endTime;
	int retryCount;

	MaxApplication app;
	Context context;// 上下文
	LoadingDialog progressDialog;// 进度条弹出框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.about_info);
		((TextView) findViewById(R.id.tv_title)).setText("关于");
		app = (MaxApplication) getApplication();
		context = HBAboutActivity.this;
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				clickListener);
		newVersionIcon = (ImageView) findViewById(R.id.newversion);
		newVersionText = (TextView) findViewById(R.id.newversiontext);
		helpCenterLayout = (LinearLayout) findViewById(R.id.help_center);
		softUpdateLayout = (LinearLayout) findViewById(R.id.soft_update);
		softUpdateLayout.setOnClickListener(clickListener);
		helpCenterLayout.setOnClickListener(clickListener);
		agentIdView = (TextView) findViewById(R.id.agent_id);
		agentTextView = (TextView) findViewById(R.id.agent_text);
		useInfoView = (TextView) findViewById(R.id.use_info);
		useInfoView.setOnClickListener(clickListener);
		arrowButton = (Button) findViewById(R.id.item_arrow_btn3);
		aboutLogo = (ImageView) findViewById(R.id.about_logo);
		aboutLogo.setOnClickListener(clickListener);
		// When no metadata is found, String.valueOf(null) gives the text "null", and
		// refreshAgentInfo checks for that text.
		channelId = String.valueOf(readMetaData(context, channelKeyName));
		String versionName = getVersionName();
		// getVersionName returns null on failure, and then the layout's own text is kept.
		if (versionName != null) {
			((TextView) findViewById(R.id.versionno)).setText("省钱王   " + versionName);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) is consumed and finishes the screen. Held-key
		// repeats and all other keys return false.
		boolean consume = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			this.finish();
			consume = true;
		}

		return consume;
	}

	/**
	 * 取得声明在Manifest中的元数据
	 */
	private static Object readMetaData(Context context, String key) {
		// The method returns null when the lookup fails or the key is absent. Exceptions are
		// printed and swallowed.
		Object metadata = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			metadata = appInfo.metaData.get(key);
			if (null != key && null != appInfo && null != appInfo.metaData) {
				metadata = appInfo.metaData.get(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return metadata;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With checking true, handleVersion marks a newer version inline and stays silent when the
		// app is up to date.
		checking = true;
		checkUpdate(false);
	}

	/**
	 * This flag is shared between the click path and onResume. handleVersion reads it when the
	 * result is handled, which may be later, on message 7.
	 */
	boolean checking = false;
	private View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.title_bar_left_layout:
				finish();
				break;
			case R.id.soft_update:
				// A manual check clears the flag. A newer version then opens the update page
				// directly, and an up-to-date one shows a message.
				checking = false;
				checkUpdate(true);
				break;
			case R.id.help_center:
				// Without a checked id, the register screen is opened with the "helper" flag, and
				// the help target is passed as "url:E11".
				if(AccountInfo.checkId())
					{
					 intent = new Intent(HBAboutActivity.this, HBUpdateWebView.class);
					intent.putExtra("url", "E11");
					intent.putExtra("title", "帮助中心");
					startActivity(intent);
					overridePendingTransition(R.anim.from_right, R.anim.to_left);
				}else{
					intent = new Intent(HBAboutActivity.this,
							UserRegisterApp.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("flag", "helper");
					bundle.putSerializable("orderEntity", "url:E11");
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.from_right, R.anim.to_left);
				
				}
				break;
			case R.id.about_logo:
			case R.id.use_info:
				intent = new Intent(HBAboutActivity.this,
						HBUpdateWebView.class);
				intent.putExtra("url", "E12");
				intent.putExtra("title", "使用条款");
				startActivity(intent);
				overridePendingTransition(R.anim.from_right, R.anim.to_left);
			default:
				break;
			}
		}
	};
private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 7 is the only case handled. It cancels the dialog created in checkUpdate,
			// then handleVersion reads the result from the application.
			case 7:// 取消加载中的进度条
				progressDialog.cancel();
				handleVersion();
				break;
			}
		}
	};
	/**
	 * 检查升级
	 * 
	 * @param manunal
	 *            是否手动检查新版本
	 */
	private void checkUpdate(boolean manunal) {
		LoginResult versionInfo = app.getLoginResult();
		// An automatic check with a cached result makes no request: it shows the update content
		// and handles the version at once. A manual check, or no cache, goes to the request
		// branch.
		if (versionInfo != null && !manunal) {
			new UpdateContentDisplay(HBAboutActivity.this).handle(versionInfo
					.getUpdateContent());
			handleVersion();
		} else {
			// A new request is sent only with a non-empty account (the login name), and
			// StatusChecker idle. Otherwise nothing happens and no dialog appears.
			if (!"".equals(AccountInfo.getAccount())
					&& AccountInfo.getAccount() != null
					&& !StatusChecker.getInstance(context).isRunning()) {
			progressDialog = DialogUtil
					.createLoadingDialog(context, false, "正在处理,请稍候...", true, true);
			// Only the stored password is passed to the request. The dialog stays open until
			// message 7 arrives.
			new Thread(new LoginResult(handler, AccountInfo.getPassword())).start();
		}
		}
	}
	//处理版本检查的UI问题
	private void handleVersion() {
		LoginResult versionInfo = app.getLoginResult();
		// The version from the result and a fixed baseline are both parsed with
		// PhoneValidator.parseNumber, and only a larger value counts as newer.
		int version = PhoneValidator.parseNumber(versionInfo
				.getVersion());
		if (version > PhoneValidator.parseNumber("604121010")) {
				if (!checking) {
					// 直接弹出更新窗口
					Intent intent = new Intent();
					intent.putExtra("url", ServerConnection.getServerUrl() + "update.htm");
					intent.putExtra("title", "新版本");
					intent.putExtra("version", true);
					intent.putExtra("code",
							String.valueOf(version));
					intent.putExtra("durl",
							versionInfo.getDownloadUrl());
					intent.setClass(context, HBUpdateWebView.class);
					startActivity(intent);
				} else {
					showViews(newVersionIcon, newVersionText);
					// The arrow button shows the newer version formatted by PhoneValidator.
					arrowButton.setText(PhoneValidator
							.formatVersion(versionInfo.getVersion()));
				}
			} else{  
				if (!checking) {
					new MessageDialog(context, "当前版本已经是最新版本");
				}
			}
	}
	
	private static void hideViews(View... views) {
		// Only indices 0 and 1 are touched, so callers pass exactly two views.
		for (int i = 0; i < 2; ++i) {
			views[i].setVisibility(View.GONE);
		}
	}
	
	/**
	 * 获取版本号信息
	 */
	private String getVersionName() {
		String versionName = null;
		try {
			// Flag 0 asks for basic package info, which is enough for versionName.
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {

		} catch (Exception e) {

		}
		return versionName;
	}
	/**
	 * 代理商ID变化
	 */
	public final void refreshAgentInfo() {
		StringBuffer agentInfo = new StringBuffer();
		agentInfo.append(AccountInfo.getAgentId());
		// Example: agent id "A1" with channel "7" gives "A1_7". With channelId "null", the text is
		// just "A1".
		if (channelId != null && !channelId.equals("null")) {
			agentInfo.append("_").append(channelId);
		}
		agentIdView.setText(agentInfo.toString());
		// Each call toggles the agent views: hidden ones are shown and visible ones are hidden.
		if (agentIdView.getVisibility() != View.VISIBLE) {
			showViews(agentIdView, agentTextView);
		} else {
			hideViews(agentIdView, agentTextView);
		}
		// The retry count and both timestamps are reset together each time the agent views are
		// toggled.
		retryCount = 0;// 将retryCount设置为0
		startTime = 0;
		endTime = 0;
	}
	
	private static void showViews(View... views) {
		// Like hideViews, this sets only the first two arguments, here to VISIBLE.
		for (int i = 0; i < 2; ++i) {
			views[i].setVisibility(View.VISIBLE);
		}
	}
}
