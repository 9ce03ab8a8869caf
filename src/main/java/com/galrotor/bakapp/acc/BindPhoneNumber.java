/*
 * Screen for changing the phone number bound to the account. onCreate wires all buttons to one
 * shared click listener and starts a QueryBindInfoTask with the stored account and password; every
 * task here reports to handler. bindNewPhone validates the typed number and password, starts a
 * ChangePhoneTask, and saves the number in newPhone. submitCaptcha then sends that newPhone with
 * the typed code in a ConfirmPhoneTask, so it depends on bindNewPhone having run first; otherwise
 * newPhone is still empty.
 */
package com.galrotor.bakapp.acc;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.util.MessageDialog;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.view.TextListView;

import java.util.ArrayList;

import sqw.max.data.account.AccountInfo;
import sqw.max.task.ChangePhoneTask;
import sqw.max.task.ConfirmPhoneTask;
import sqw.max.task.QueryBindInfoTask;

/**
 * 更新绑定
 */
public class BindPhoneNumber extends BaseActivity {

	/** 按钮 绑定 */
	Button bindButton;
	/** 按钮 获得验证码 */
	Button getCaptchaButton;
	/** 文本 当前手机号 */
	TextView oldPhone;
	/** 文本框 密码  */
	EditText pwdInput;
	/** 文本框  新手机号 */
	EditText phoneInput;
	/** 文本框  获得验证码*/
	EditText captchaInput;
	/** 绑定信息 */
	TextListView bindInfo;

	/** 忘记密码 */
	TextView forgotPwd; 

	/**
	 * This is set only by bindNewPhone and read by submitCaptcha.
	 */
	String newPhone = "";

	ArrayList itemList = new ArrayList();

	String title = "找回密码";

	/**
	 * One listener serves the back area, the forgot-password link, the bind button and the captcha
	 * button.
	 */
	private View.OnClickListener clickListener = new BindPhoneClickListener(this);
	LoadingDialog dialogHelper;
	LoadingDialog promptHelper;
	String[] items;
	Handler handler = new BindPhoneHandler(this);

	/**
	 * 提交验证码
	 */
	protected final void submitCaptcha() {
		// The code must be exactly six characters. For example, "12345" shows a format dialog and
		// no task is started.
		String captcha = captchaInput.getText().toString();
		int len = captcha.length();
		if (captcha == null || "".equals(captcha) || len != 6) {
			new MessageDialog(this, "您输入的验证码格式不对");
			return;
		}
		String _phone = AccountInfo.getPhone();
		AccountInfo.getAccount();
		String password = AccountInfo.getPassword();
		// The stored old phone and stored password go with the saved newPhone, not the password
		// typed on this screen.
		ConfirmPhoneTask task = new ConfirmPhoneTask(handler, _phone, password, newPhone, captcha);
		// The confirmation runs on its own thread, and its outcome arrives through handler.
		new Thread(task).start();
	}
	/**
	 * 修改绑定手机
	 */
	protected final void bindNewPhone() {
		//获得输入的手机号码、密码
		String phone = phoneInput.getText().toString();
		String password = pwdInput.getText().toString();
		// Two checks apply: the length must be exactly 11, and then the first digit must be '1'.
		// For example, "13800000000" passes, while "23800000000" fails the later check.
		int len = phone.length();
		//手机号码为空或者输入不正确给出提示
		if (phone == null || "".equals(phone) || len != 11) {
			new MessageDialog(this, "您输入的手机号码格式不对");
			return;
		}
		//密码为空给出提示
		if (password == null || "".equals(password)) {
			new MessageDialog(this, "请输入密码");

		} else {
			//手机号码正确、密码不为空向服务器发送绑定手机请求
			if (phone.charAt(0) == '1') {
				//获得输入的手机号码
				newPhone = phoneInput.getText().toString();
				// The account comes from storage, but the password is the one just typed.
				ChangePhoneTask task = new ChangePhoneTask(handler,  AccountInfo.getAccount(), password, newPhone);
				new Thread(task).start();
			} else {
				new MessageDialog(this, "您输入的手机号码格式不对");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binding_phone);

		//更改绑定手机标题
		((TextView) findViewById(R.id.tv_title)).setText("更改新手机");
		//左边按钮
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);

		forgotPwd = (TextView) findViewById(R.id.forgot_pwd);
		forgotPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgotPwd.setOnClickListener(clickListener);

		
		//绑定信息
		bindInfo = (TextListView) findViewById(R.id.bind_info);
		//密码输入框
		pwdInput = (EditText) findViewById(R.id.pwd);
		//新手机号码输入框
		phoneInput = (EditText) findViewById(R.id.e_pn);
		//验证码输入框
		captchaInput = (EditText) findViewById(R.id.getpacha);
		//原手机号码
		oldPhone = (TextView) findViewById(R.id.old_phone);
		//设置原手机号码显示
		oldPhone.setText(AccountInfo.getPhone());
		//绑定按钮
		bindButton = (Button) findViewById(R.id.btn_bindfinish);
		bindButton.setOnClickListener(clickListener);
		//获得验证码按钮
		getCaptchaButton = (Button) findViewById(R.id.btn_getcapa);
		getCaptchaButton.setOnClickListener(clickListener);
		//开启线程向服务器发送请求
		AccountInfo.getPhone();
		String _account = AccountInfo.getAccount();
		String _pwd = AccountInfo.getPassword();
		// The current binding is queried with the stored credentials as soon as the screen opens.
		QueryBindInfoTask task = new QueryBindInfoTask(handler, _account, _pwd);
		new Thread(task).start();
	}

	@Override
	protected void onResume() {
		super.onResume();	
	}
	
}
