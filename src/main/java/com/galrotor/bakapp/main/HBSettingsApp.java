/*
 * Personal-center fragment that shows the signed-in account and phone, starts a background
 * daily-login request on each resume with BalanceHandler as its callback, and routes taps on its
 * rows and value labels to shared click listeners. onCreate caches the host activity, which the
 * lazily built password dialog later needs. onCreateView binds the views and calls init to wire
 * the listeners, so onResume can rely on the text fields being set. saveSetting and loadSetting
 * are static helpers over the "more_settings_shared" preferences file that choose the stored type
 * by the key's suffix.
 */
package com.galrotor.bakapp.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;

import sqw.max.data.account.AccountInfo;
import sqw.max.task.DailyLoginTask;

public class HBSettingsApp extends Fragment {
	private TextView accPhoneText;
	private TextView accountText;
	TextView balanceText;
	TextView presentMoneyText;
	TextView integrationText;
	private RelativeLayout vipShareLayout;
	private RelativeLayout settingsLayout;
	private RelativeLayout commonSettingsLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout feedbackLayout;
	private LinearLayout rechargeLayout;
	private LinearLayout vipGradeLayout;
	Button userLevelButton;
	
	//等级名称
	static final String[] levelNames={"体验嘉宾","普通VIP","黄金VIP",
		"白金VIP","钻石VIP","皇冠VIP","至尊VIP"};
	/**
	 * Placeholder written into the balance, present-money and integration labels on each resume,
	 * before the background request runs.
	 */
	private String loadingText="获取中";
	/**
	 * Built during construction with this fragment, so it already exists when onResume hands it to
	 * the DailyLoginTask thread.
	 */
	Handler handler=new BalanceHandler(this);
	/**
	 * One listener instance serves every row and label wired in init except the about row.
	 */
	private View.OnClickListener clickListener = new SettingsClickListener(this);
	Activity activity;

	/** 把等级值限定在 levelNames 的下标范围内 */
	static int toLevelIndex(int level) {
		// Maps -1 and every value below 1 to 0, keeps 1 to 6, and caps anything above 6 at 6, so
		// the result always indexes the seven-entry levelNames; e.g. 9 gives 6, -3 gives 0, 4
		// gives 4.
		return level == -1 ? 0 : level > 0 && level <= 6 ? level : level > 6 ? 6 : 0;
	}

	public static boolean saveSetting(Context context, String key, Object value) {
		// The second equals is true only when the value is the empty String; any other non-null
		// value passes.
		if (key == null || "".equals(key) || value == null || ("").equals(value))
			return false;
		try {
			SharedPreferences sharedPreferences = context.getSharedPreferences(
					"more_settings_shared", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sharedPreferences.edit();
			// Keys ending in "switch" are stored through Boolean.valueOf, which yields true only
			// for the text "true" in any letter case, so "yes" or 1 store false. Every other key,
			// "text" ones included, is stored as String.valueOf(value).
			if (key.endsWith("text"))
				edit.putString(key, String.valueOf(value));
			else if (key.endsWith("switch"))
				edit.putBoolean(key, Boolean.valueOf(String.valueOf(value)));
			else
				edit.putString(key, String.valueOf(value));
			// commit writes synchronously and its own boolean result is ignored, so the method
			// returns true whenever no exception was thrown.
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Uses the same suffix rules as saveSetting, so a value comes back in the type it was stored
	 * in.
	 */
	public static Object loadSetting(Context context, String key, Object defValue) {
		try {
			SharedPreferences sharedPreferences = context.getSharedPreferences(
					"more_settings_shared", Context.MODE_PRIVATE);
			// A null defValue becomes the text "null" for string keys and false for switch keys,
			// because it passes through String.valueOf first.
			if (key.endsWith("text"))
				return sharedPreferences.getString(key, String.valueOf(defValue));
			else if (key.endsWith("switch"))
				return sharedPreferences.getBoolean(key, Boolean.valueOf(String
						.valueOf(defValue)));
			return sharedPreferences.getString(key, String.valueOf(defValue));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when any step throws, for example on a null key or on a stored value whose type
		// does not match the suffix; the caller then gets defValue unchanged.
		return defValue;
	}
	Dialog updatePwdDialog;
	Button updatePwdLeftButton,updatePwdRightButton;

	/** 首次调用时创建修改密码对话框 */
	static void initUpdatePwdDialog(HBSettingsApp app) {
		// Built at most once per fragment. It reads app.activity, so it must not run before
		// onCreate has set that field.
		if (app.updatePwdDialog == null) {
			app.updatePwdDialog = new Dialog(app.activity, R.style.CustomDialogStyle);
			app.updatePwdDialog.setContentView(R.layout.updatepwd_dialog_layout);
			app.updatePwdDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			((TextView) app.updatePwdDialog.findViewById(R.id.content1))
					.setText(app.getResources().getString(R.string.dlg_updatepwd_info));
			((TextView) app.updatePwdDialog.findViewById(R.id.title1)).setText("修改密码");
			app.updatePwdLeftButton = (Button) app.updatePwdDialog.findViewById(R.id.leftButton1);
			app.updatePwdRightButton = (Button) app.updatePwdDialog.findViewById(R.id.rightButton1);
			app.updatePwdLeftButton.setOnClickListener(new UpdatePwdLeftClickListener(app));
			app.updatePwdRightButton.setOnClickListener(new UpdatePwdRightClickListener(app));
			app.updatePwdDialog.setOnKeyListener(new UpdatePwdKeyListener(app));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		activity=getActivity();
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.hbsettings_layout, container,
				false);
		((TextView)view.findViewById(R.id.tv_title)).setText("个人中心");
		view.findViewById(R.id.title_bar_left_layout).setVisibility(View.GONE);
		accPhoneText = (TextView) view.findViewById(R.id.acc_phone);
		accountText = (TextView) view.findViewById(R.id.account);
		balanceText = (TextView) view.findViewById(R.id.tv_banlance);
		presentMoneyText = (TextView) view.findViewById(R.id.tv_presentmoney);
		integrationText = (TextView) view.findViewById(R.id.tv_integration);
		vipShareLayout = (RelativeLayout) view.findViewById(R.id.vip_share);
		settingsLayout = (RelativeLayout) view.findViewById(R.id.settings);
		commonSettingsLayout = (RelativeLayout) view.findViewById(R.id.common_settings);
		aboutLayout = (RelativeLayout) view.findViewById(R.id.p_about);
		feedbackLayout = (RelativeLayout) view.findViewById(R.id.p_feed);
		rechargeLayout=(LinearLayout)view.findViewById(R.id.recharge_layout);
		vipGradeLayout=(LinearLayout)view.findViewById(R.id.vip_grade);
		userLevelButton=(Button)view.findViewById(R.id.btn_userlevel);
		init();
		return view;
	}
	@Override
	public void onPause() {
		super.onPause();
		// Closes the password dialog when the fragment pauses, so it is not left showing after the
		// fragment leaves the foreground.
		if(updatePwdDialog!=null && updatePwdDialog.isShowing()){
			updatePwdDialog.dismiss();
		}
				
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		String account = AccountInfo.getAccount();
		String phone = AccountInfo.getPhone();
		// Filled on every resume rather than in onCreateView, so a change in AccountInfo shows
		// when the user returns.
		accPhoneText.setText("电话: " + phone);
		accountText.setText("账号: " + account);
		balanceText.setText(loadingText);
		presentMoneyText.setText(loadingText);
		integrationText.setText(loadingText);
		// Starts a new thread on every resume; each run reports back through handler.
		new Thread(new DailyLoginTask(handler)).start();
	}
	
	private void init() {

		vipGradeLayout.setOnClickListener(clickListener);
		rechargeLayout.setOnClickListener(clickListener);
		settingsLayout.setOnClickListener(clickListener);
		feedbackLayout.setOnClickListener(clickListener);
		commonSettingsLayout.setOnClickListener(clickListener);
		vipShareLayout.setOnClickListener(clickListener);
		integrationText.setOnClickListener(clickListener);
		presentMoneyText.setOnClickListener(clickListener);
		balanceText.setOnClickListener(clickListener);
		accountText.setOnClickListener(clickListener);
		accPhoneText.setOnClickListener(clickListener);
		// The about row gets its own listener instead of the shared clickListener.
		aboutLayout.setOnClickListener(new AboutClickListener(this));

	}


}
