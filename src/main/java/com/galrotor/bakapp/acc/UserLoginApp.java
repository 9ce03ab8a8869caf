/*
 * Login screen that also serves as a "switch account" screen, depending on the static
 * SQWSettings.switchingAccount flag, which onDestroy resets. attemptLogin validates the input and,
 * when a network is available, starts a LoginTask thread whose results go to handler.
 * handleLoginResult copies a task's results into AccountInfo, reinitialises app info and saves the
 * account and password to the default preferences. submitPhone and showBindPhoneDialog support
 * binding a phone number. The static helpers rely on the static context set in onCreate.
 */
package com.galrotor.bakapp.acc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.main.SQWSettings;
import com.galrotor.bakapp.tools.PasswordKeyListener;
import com.galrotor.bakapp.tools.NetworkState;
import com.galrotor.bakapp.ui.MessageToast;
import com.galrotor.bakapp.util.AccountTextUtil;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.util.MessageDialog;

import sqw.max.MaxApplication;
import sqw.max.data.account.AccountInfo;
import sqw.max.net.LoginTask;
import sqw.max.net.PhoneRequestTask;

public class UserLoginApp extends BaseActivity{

	EditText accountEdit;
	EditText passwordEdit;
	private TextView forgotPwdLink;
	
	private Button rightButton;
	
	LoadingDialog progressDialog;
	String pendingPassword;
	/**
	 * Assigned in onCreate. Every static helper uses it for toasts and dialogs, so they work only
	 * after onCreate has run.
	 */
	static Context context;
	private View.OnClickListener clickListener = new LoginClickListener(this);
	
	Handler handler = new LoginHandler(this);
	
	static void attemptLogin(UserLoginApp app) {
		// An empty account gets the same message whether or not the password is empty.
		if ("".equals(app.accountEdit.getText().toString()) && "".equals(app.passwordEdit.getText().toString())) {
			new MessageToast(context, "账号或手机号为空，请重新输入");
		}
		else if ("".equals(app.accountEdit.getText().toString())) {
			new MessageToast(context, "账号或手机号为空，请重新输入");
		}
		else if (app.accountEdit.getText().toString().length() >= 8 && app.accountEdit.getText().toString().length() <= 12) {
			if ("".equals(app.passwordEdit.getText().toString())) {
				new MessageToast(context, "密码为空，请重新输入");
			}
			else if (app.passwordEdit.getText().toString().length() > 30) {
				new MessageToast(context, "密码不能超过30位");
			}
			else {
				String account = app.accountEdit.getText().toString();
				// login type depends on the length of the entered account
				int loginType = 2;
				if (account.length() >= 11) {
					loginType = 1;
				}
				// The assignment refreshes the shared NetworkState.networkType before the
				// comparison. A value of 0 shows a confirm dialog tied to handler instead of
				// logging in.
				if ((NetworkState.networkType = NetworkState.getNetworkType(context)) == 0) {
					app.progressDialog = DialogUtil.showConfirmDialog(context, app.handler, app.getString(R.string.dialog_title),
							app.getResources().getString(R.string.net_is_null),
							app.getResources().getString(R.string.dialog_ok),
							app.getResources().getString(R.string.dialog_cancel), 110, -2);
				}
				else {
					// Keeps the entered password on the activity for later handling.
					app.pendingPassword = app.passwordEdit.getText().toString();
					app.progressDialog = DialogUtil.createLoadingDialog(context, false, "正在获取数据...", true, true);
					LoginTask loginTask = new LoginTask(app.handler, account, loginType, app.pendingPassword);
					new Thread(loginTask).start();
				}
			}
		}
		else {
			new MessageToast(context, "您输入的账号或手机号不正确，请重新输入");
		}
	}
	
	public static void handleLoginResult(LoginTask result) {
		// userId and phone are copied only when they are non-null and non-empty, so blank results
		// keep the previous values.
		if (false == "".equals(result.getUserId()) && null != result.getUserId()) {
			AccountInfo.setUserId(result.getUserId());
		}

		if (false == "".equals(result.getPhone()) && null != result.getPhone()) {
			AccountInfo.setPhone(result.getPhone());
		}

		// Unlike the fields above, the account is always overwritten, converted with
		// String.valueOf.
		AccountInfo.setAccount(String.valueOf(result.getAccountNumber()));

		// Runs after AccountInfo has been updated, so it sees the new user data.
		MaxApplication.getInstance().initAppInfo();

		// The password saved here is read from AccountInfo, not from pendingPassword. commit
		// writes synchronously, and its result is ignored.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MaxApplication.getInstance()).edit();
		editor.putString("acc", AccountInfo.getAccount());	
		editor.putString("pwd", AccountInfo.getPassword());	
		editor.commit();

	}
	
	static void submitPhone(UserLoginApp app) {
		String phone = app.accountEdit.getText().toString();
		// The number must be exactly 11 characters. It is stored in AccountInfo before the request
		// thread starts.
		if (phone != null && !"".equals(phone) && phone.length() == 11) {
			AccountInfo.setPhone(phone);
			PhoneRequestTask requestTask = new PhoneRequestTask(app.handler, 4512);
			new Thread(requestTask).start();
			app.progressDialog = DialogUtil.createLoadingDialog(context, false, "正在处理,请稍候...", true, true);
		}
		else {
			new MessageToast(context, "手机号码格式不正确,请输入您的手机号码");
		}
	}
	
	static void showBindPhoneDialog(UserLoginApp app) {
		// The dialog is full-screen and cannot be dismissed with back. The OK listener receives
		// this dialog's own phone field.
		Dialog dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		dialog.setTitle("绑定手机号");
		View view = LayoutInflater.from(context).inflate(R.layout.binding_phone_dialog, null);
		EditText phoneEdit = (EditText)view.findViewById(R.id.phone_et);
		view.findViewById(R.id.okButton).setOnClickListener(new LoginBindPhoneListener(app, phoneEdit));
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.user_login);
		context = this;
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
		rightButton = (Button)findViewById(R.id.btn_right_txt);
		rightButton.setVisibility(View.VISIBLE);

		forgotPwdLink = (TextView)findViewById(R.id.forgot_pwd_link);
		
		rightButton.setOnClickListener(clickListener);
		
		// In login mode the forgot-password link is active. In switch mode the right button is
		// relabelled, two extra tips are shown and the link is hidden.
		if(SQWSettings.switchingAccount == false) {
			((TextView)findViewById(R.id.tv_title)).setText("用户登录");
			forgotPwdLink.setOnClickListener(clickListener);
		}
		else {
			((TextView)findViewById(R.id.tv_title)).setText("切换账号");
			rightButton.setText("保存");
			findViewById(R.id.tv_tip_acc1).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_tip_acc2).setVisibility(View.VISIBLE);
			forgotPwdLink.setVisibility(View.GONE);
		}
		
		accountEdit = (EditText)findViewById(R.id.user_alias_edit);
		passwordEdit = (EditText)findViewById(R.id.user_password_edit);
		// Prefills with the saved phone, falling back to the saved account when the phone is
		// empty. Neither is prefilled in switch mode.
		String savedAccount = AccountInfo.getPhone();
		
		if((savedAccount ==null || "".equals(savedAccount)) && SQWSettings.switchingAccount == false) {
			savedAccount = AccountInfo.getAccount();
		}
		
		if(!"".equals(savedAccount) && SQWSettings.switchingAccount == false) {
			accountEdit.setText(AccountTextUtil.formatAccount(savedAccount));
			passwordEdit.requestFocus();
		}
		
		// A PHONE extra overrides the prefilled account, and ERR_HINT is shown only when PHONE is
		// also present.
		Intent intent = getIntent();
		if(intent!=null){
			String ph = intent.getStringExtra("PHONE");
			String hint = intent.getStringExtra("ERR_HINT");
			if(ph!=null && SQWSettings.switchingAccount == false) {
				accountEdit.setText(ph);
				passwordEdit.requestFocus();
				if(hint != null){
					new MessageDialog(context, hint);
				}
			}
		}
		
		
		// The password is prefilled only in login mode, so switch mode starts with an empty
		// password.
		if(SQWSettings.switchingAccount == false) passwordEdit.setText(AccountInfo.getPassword());
		passwordEdit.setOnKeyListener(new PasswordKeyListener(context).keyListener);
	}
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Resetting the flag makes the next opening of this screen start in plain login mode.
		SQWSettings.switchingAccount = false;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}		
}
