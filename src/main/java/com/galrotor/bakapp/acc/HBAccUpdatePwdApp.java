/*
 * Change-password screen. It fills the old-password field with the stored password and takes the
 * new password twice. The title bar's confirm button goes to UpdatePwdClickListener and the back
 * area to UpdatePwdBackListener. The confirm-password field gets a PasswordKeyListener built from
 * this activity.
 */
package com.galrotor.bakapp.acc;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.tools.PasswordKeyListener;
import com.galrotor.bakapp.util.LoadingDialog;

import sqw.max.data.account.AccountInfo;

/**
 * 修改密码界面类
 */
public class HBAccUpdatePwdApp extends BaseActivity {
	/** 新密码 */
	EditText newPwdInput;
	/** 再次输入新密码 */
	EditText renewPwdInput;

	/**
	 * This is set to this in onCreate and stays null before then.
	 */
	HBAccUpdatePwdApp activity; 

	LoadingDialog loadingHelper;

	private View.OnClickListener confirmListener = new UpdatePwdClickListener(this);
	Handler handler = new UpdatePwdHandler(this);
	private View.OnClickListener backClickListener = new UpdatePwdBackListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_updatepwd);
		//自己的对象
		activity = this;
		//更改密码界面显示
		((TextView) findViewById(R.id.tv_title)).setText("修改密码");
		//返回按钮加监听器
		findViewById(R.id.title_bar_left_layout).setOnClickListener(backClickListener);
		//确认按钮
		Button rightBtn = ((Button) findViewById(R.id.btn_right_txt));
		//确认文字显示
		rightBtn.setText("确定");
		//设置侦听器
		rightBtn.setOnClickListener(confirmListener);
		//显示确认按钮
		rightBtn.setVisibility(View.VISIBLE);

		//显示原密码
		((EditText) findViewById(R.id.old_pwd)).setText(AccountInfo.getPassword());
		//输入新密码框
		newPwdInput = ((EditText) findViewById(R.id.new_pwd));
		//输入第二次密码确认框
		renewPwdInput = ((EditText) findViewById(R.id.renew_pwd));
		//设置跳出输入框事件
		// Only the confirm field gets the key listener.
		renewPwdInput.setOnKeyListener(new PasswordKeyListener(activity).keyListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press, with repeat count 0, finishes the screen. Other keys return false
		// without calling super.onKeyDown.
		boolean handled = false;
		//点击键盘上的返回按钮,退出修改密码页面显示
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			handled =  true;
		}
		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
