/*
 * Sign-in screen: a tap on the sign button runs SignTask on a worker thread, and the reply returns
 * to handleMessage through this activity's Handler. The points view keeps its layout text until a
 * successful reply arrives.
 */
package com.galrotor.bakapp.sys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.ui.MessageToast;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.util.MessageDialog;

import sqw.max.task.SignTask;

/**
 * 天天签到：每天在服务器签到一次，得积分；签到后显示账号的积分，同一天再签到显示服务器的拒绝
 */
public class HBEveryDaySignActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
	private TextView pointsView;
	private LoadingDialog loadingDialog;
	private final Handler handler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.every_day_sign);
		((TextView) findViewById(R.id.tv_title)).setText("天天签到");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(this);
		findViewById(R.id.sign_btn).setOnClickListener(this);
		pointsView = (TextView) findViewById(R.id.sign_points);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bar_left_layout) {
			finish();
			return;
		}
		// Each tap makes a new loading dialog, which handleMessage later closes.
		loadingDialog = DialogUtil.createLoadingDialog(this, false, "正在签到...", true, true);
		new Thread(new SignTask(handler)).start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Dismissed for every reply, whether it succeeds or not.
		loadingDialog.dismiss();
		if (msg.what == SignTask.SIGN_OK) {
			// On SIGN_OK, arg1 holds the points and obj the server text shown as a toast; any
			// other code shows obj in a dialog.
			pointsView.setText("我的积分：" + msg.arg1);
			new MessageToast(this, (String) msg.obj);
		} else {
			new MessageDialog(this, (String) msg.obj);
		}
		return true;
	}
}
