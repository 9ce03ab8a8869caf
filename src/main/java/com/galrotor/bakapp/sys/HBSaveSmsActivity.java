/*
 * SMS-savings screen. A SavingInfoTask runs on its own thread with updateHandler, a SaveSmsHandler
 * built with this activity. Meanwhile onCreate looks up the tip text, the SMS layout and the money
 * views as package fields and sends save-button clicks to SaveSmsClickListener.
 */
package com.galrotor.bakapp.sys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import sqw.max.task.SavingInfoTask;

/**
 * 替你省短信页面
 */
public class HBSaveSmsActivity extends Activity {

	private Button saveSmsButton;

	TextView smsTipView, systemSmsMoneyView, saveMoneyView, savesmsTipView;
	LinearLayout savesmsLayout;

	int savedCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_sms);

		// updateHandler is built by its field initializer before onCreate runs, so it is non-null
		// here even though it is declared below.
		new Thread(new SavingInfoTask(updateHandler)).start();

		savesmsTipView = (TextView) findViewById(R.id.savesms_tip);

		savesmsLayout = (LinearLayout) findViewById(R.id.savesms_sms);

		saveSmsButton = (Button) findViewById(R.id.save_sms_btn);
		saveSmsButton.setOnClickListener(new SaveSmsClickListener(this));

		systemSmsMoneyView = (TextView) findViewById(R.id.system_sms_money);
		saveMoneyView = (TextView) findViewById(R.id.save_money);

	}

	private Handler updateHandler = new SaveSmsHandler(this);

}
