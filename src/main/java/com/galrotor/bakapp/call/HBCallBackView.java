/*
 * Drives the outgoing callback screen. onCreate reads NAME, PHONE, ACCOUNT and LIST from the
 * intent extras and starts a CallBackRequest on a new thread that reports to uiHandler. It then
 * shows the peer's name, number and photo. A PHONE value wins over ACCOUNT, and ACCOUNT over LIST,
 * whose contacts' first numbers are joined into one comma-separated request. When a saved setting
 * allows it, a looping ringback plays, and a PhoneStateListener is registered for call-state
 * changes. finish() and onDestroy() both unregister that listener, and finish() also stops the
 * ringback and removes timeoutTask from uiHandler; package-level static helpers let the separate
 * handler and listener classes change this activity's flags.
 */
package com.galrotor.bakapp.call;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.acc.CommonSetting;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.main.HBSettingsApp;

import java.util.List;
import java.util.Timer;

import sqw.max.data.PhoneNumberInfo;

/**
 * 呼叫界面
 */
public class HBCallBackView extends BaseActivity {

	private RelativeLayout mainLayout;

	ImageView progressImg;

	ImageView progressMiddleImg;

	private ImageView peerImage;


	private TextView nameView;


	private TextView phoneNumberView;

	TextView maxCallingText;

	private TelephonyManager telephonyManager;


	private CallStateListener phoneStateListener;


	com.galrotor.bakapp.util.LoadingDialog confirmDialog;

	private List peerList;
	
	private LinearLayout bottomButtons;

	/**
	 * True only when LIST has more than one contact. The contact-photo lookup is then skipped and
	 * a group head image is shown.
	 */
	boolean groupCall;

	boolean finished;

	
	/**
	 * Read once in onCreate. When false, ringPlayer is never created and toggleRingtone does
	 * nothing.
	 */
	boolean ringtoneEnabled;
	
	boolean ringing;
	
	AudioManager audioManager;
	
	MediaPlayer ringPlayer;
	
	String peerPhone, peerName;

	Context context;

	Handler uiHandler = new CallResultHandler(this);

	Runnable timeoutTask = new CallTimeoutRunnable(this);

	Handler delayHandler = new DelayHandler(this);
	
	/**
	 * Natural width of the layoutId view, measured in onCreate before any layout pass.
	 */
	int layoutWidth;// 设置进度增长宽度使用

	 

	/**
	 * 显示 呼叫中，拨出对象的 信息、名称
	 * 
	 * @param account
	 * @param phone
	 * @param name
	 */

	private void showPeerInfo(String account, String phone, String name) {
		com.galrotor.bakapp.AppLog.log(" phone=" + phone + " name=" + name);
		// A non-empty name wins, then a non-empty account, then the phone. For example, name ""
		// and account "a1" shows "a1".
		if (name != null && !"".equals(name)) {
			nameView.setText(name);
			nameView.setVisibility(View.VISIBLE);
		} else {
			if (account != null && !"".equals(account)) {
				nameView.setText(account);
			} else {
				nameView.setVisibility(View.VISIBLE);
				nameView.setText(phone);
			}
		}
		if (phone != null && !"".equals(phone)) {
			PhoneNumberInfo numberInfo = new PhoneNumberInfo(
					context);
			// The first entry of the lookup result is appended after the number, and the combined
			// text passes through Html.fromHtml.
			String[] area = numberInfo.lookup(phone);
			phoneNumberView.setText(Html.fromHtml(phone + " " + area[0]));
		}
		phoneNumberView.setVisibility(View.VISIBLE);

	}

	/**
	 * 开启彩铃功能
	 * 
	 * @param start
	 *            如果为true，则开启彩铃，停止为false
	 */

	final void toggleRingtone(boolean start) {
		// Both branches are skipped when the setting is off, so ringPlayer may be null whenever
		// ringtoneEnabled is false.
		if (ringtoneEnabled) {

			if (start) {
				try {
					// Normal audio mode is set before playback starts. An IllegalStateException
					// from the player is only logged.
					audioManager.setMode(AudioManager.MODE_NORMAL);
				
					ringPlayer.setLooping(true);
					ringPlayer.start();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			} else {
				try {
					// Any exception from stopping is caught and logged, so finish() continues to
					// its later steps.
					ringPlayer.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 停止彩铃
	 */
	static void stopRingtone(HBCallBackView view) {
		view.toggleRingtone(false);
	}

	/**
	 * 切换为通话模式并释放彩铃播放器
	 */
	static void releaseRingtone(HBCallBackView view) {
		if (view.ringtoneEnabled) {
			// In-call audio mode is set whenever the setting is on, even when the player was
			// already released. Nulling the field keeps a second call from stopping or releasing
			// the same player again.
			view.audioManager.setMode(AudioManager.MODE_IN_CALL);
			if (view.ringPlayer != null) {
				view.ringPlayer.stop();
				view.ringPlayer.release();
				view.ringPlayer = null;
			}
		}
	}

	/**
	 * Clears the ringing flag and always returns false.
	 */
	static boolean clearRinging(HBCallBackView view) {
		view.ringing = false;
		return false;
	}

	/**
	 * Sets the finished flag and always returns true.
	 */
	static boolean markFinished(HBCallBackView view) {
		view.finished = true;
		return true;
	}

	/**
	 * 关闭 呼叫中界面
	 */
	@Override
	public void finish() {
		if (telephonyManager != null) {
			// Registering with LISTEN_NONE removes the listener. Nulling the manager stops
			// onDestroy from unregistering a second time.
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_NONE);
			telephonyManager = null;
		}
		finished = true;
		toggleRingtone(false);
		// removeCallbacks acts only on uiHandler's queue, so timeoutTask must be posted to
		// uiHandler for this to cancel it.
		uiHandler.removeCallbacks(timeoutTask);
		super.finish();
	}

	/**
	 * 初始化呼叫中 的信息 状态
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callback_info);
		finished = false;
		context = HBCallBackView.this;
		// 是否需要彩铃
		ringtoneEnabled = (Boolean) HBSettingsApp.loadSetting(context,
				CommonSetting.singSwitchKey, false);

		mainLayout = (RelativeLayout) findViewById(R.id.callMainLayout);
		phoneNumberView = (TextView) findViewById(R.id.phoneNumber);
		nameView = (TextView) findViewById(R.id.name);
		maxCallingText = (TextView) findViewById(R.id.MaxCallingText);
		progressImg = (ImageView) findViewById(R.id.progress_img);
		peerImage = (ImageView) findViewById(R.id.peerImg);
		progressMiddleImg = (ImageView) findViewById(R.id.progress_middle_img);
		bottomButtons = (LinearLayout) findViewById(R.id.bottom_btn);
		bottomButtons.setOnClickListener(new BottomButtonClickListener(this));
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layoutId);
		// UNSPECIFIED specs let the layout report its natural width before the first layout pass.
		layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		layoutWidth = layout.getMeasuredWidth();

		ringing = false;

		// 取得拨出对象的姓名、电话号码、账号
		peerName = getIntent().getExtras().getString("NAME");
		String phone = getIntent().getExtras().getString("PHONE");
		String account = getIntent().getExtras().getString("ACCOUNT");
		peerList = (List) getIntent().getExtras().getSerializable(
				"LIST");

		
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		maxCallingText.setText("正在连接网络提交呼叫");
		// Only the first non-empty source is requested. A PHONE value makes ACCOUNT and LIST
		// unused for the request.
		if (phone != null && !"".equals(phone)) {
			peerPhone = phone;
			// 与服务器交互操作
			new Thread(new sqw.max.request.CallBackRequest(
					uiHandler, phone)).start();
			showPeerInfo(account,peerPhone, peerName);
		}else if(account != null && !"".equals(account)){
			peerPhone = account;
			// 与服务器交互操作
			new Thread(new sqw.max.request.CallBackRequest(
					uiHandler, account)).start();
			showPeerInfo(account,peerPhone, peerName);
		}
		else if (peerList != null && peerList.size() > 0) {
			peerPhone = "";
			peerName = "";
			// Each contact must have at least one number, since numbers.get(0) is read. Example:
			// contacts A with first number n1 and B with n2 give peerPhone "n1,n2" and peerName
			// "A、B", with no separator after the last entry.
			for (int i = 0; i < peerList.size(); i++) {
				peerPhone += ((com.galrotor.bakapp.util.ContactInfo) peerList
						.get(i)).numbers.get(0);
				peerName += (((com.galrotor.bakapp.util.ContactInfo) peerList.get(i)).name);
				if(i != (peerList.size() - 1)){
					peerPhone += ",";
					peerName += "、";
				}
			}
			new Thread(new sqw.max.request.CallBackRequest(
					uiHandler, peerPhone)).start();
			// A single contact in the list is shown like a direct call, using its own number and
			// name.
			if (peerList.size() > 1) {
				peerImage.setBackgroundResource(R.drawable.peer_all_headimg);
				groupCall = true;
				String name = peerName;
				com.galrotor.bakapp.AppLog.log(" name=" + name);
				if (name != null && !"".equals(name)) {
					nameView.setText(name);
					nameView.setVisibility(View.VISIBLE);
				} else {
					nameView.setVisibility(View.VISIBLE);
				}
			} else {
				peerImage.setBackgroundResource(R.drawable.peer_headimg);
				showPeerInfo(account,peerPhone, peerName);
			}
		}

		// 判断是否加载联系人头像
		if (!groupCall) {
			// A photo is looked up by phone when phone is non-empty, otherwise by account.
			if (phone != null && !"".equals(phone)) {
				com.galrotor.bakapp.util.ContactInfo info = com.galrotor.bakapp.tools.ContactLookup
						.findByNumber(phone, HBCallBackView.this);
				if (info != null) {
					Drawable draw = com.galrotor.bakapp.tools.CacheManager.loadPhoto(getContentResolver(),
							info.photoId);
					if (draw != null) {
						findViewById(R.id.head_frame).setBackgroundResource(
								R.drawable.call_headimg_frame);
						findViewById(R.id.peer_headimg).setBackgroundDrawable(
								draw);
						phoneNumberView.setVisibility(View.VISIBLE);
					}
				} 
			}else if(account != null){
				com.galrotor.bakapp.util.ContactInfo info = com.galrotor.bakapp.tools.ContactLookup.findByAccount(
						account);
				if (info != null) {
					Drawable draw = com.galrotor.bakapp.tools.CacheManager.loadPhoto(getContentResolver(),
							info.photoId);
					if (draw != null) {
						findViewById(R.id.head_frame).setBackgroundResource(
								R.drawable.call_headimg_frame);
						findViewById(R.id.peer_headimg).setBackgroundDrawable(
								draw);
						phoneNumberView.setVisibility(View.GONE);
					}
				} 
			}
		}else{
			findViewById(R.id.peer_headimg).setBackgroundResource(
					R.drawable.contact_all_detail_default_head);
		}

		
		// The player must exist before toggleRingtone(true) below. It is made only with
		// the ringtone setting on, since only then is it played and released.
		ringPlayer = ringtoneEnabled ? MediaPlayer.create(this,
				 R.raw.ringback) : null;
		
		
		// This starts playback only when the setting is on, but ringing becomes true either way.
		toggleRingtone(true);
		ringing = true;
		phoneStateListener = new CallStateListener(this);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// LISTEN_CALL_STATE makes the system deliver call-state changes to the listener until it
		// is unregistered in finish() or onDestroy().
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		// The progress timer runs once, 500 ms from now, and only if the layout leaves the
		// progress image visible.
		if (progressImg.getVisibility() == View.VISIBLE) {
			Timer timer = new Timer();
			timer.schedule(new ProgressTimerTask(this), 500);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// A destroy without finish(), e.g. on rotation, unregisters the listener here.
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			telephonyManager = null;
		}
		super.onDestroy();
	}
}
