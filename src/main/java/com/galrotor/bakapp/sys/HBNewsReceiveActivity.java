/*
 * Message-centre page: onCreate sets the title and hands clicks on the send button to a
 * SendSmsClickListener built with this activity. The activity's own onClick does nothing. The two
 * action-name strings are package-visible fields on the activity.
 */
package com.galrotor.bakapp.sys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;

/**
 * 消息中心页面
 */
public class HBNewsReceiveActivity extends BaseActivity implements
		View.OnClickListener {
	TextView titleView;
	Button sendButton;

	@Override
	public void onClick(View v) {
	}

	/**
	 * Package-visible, so classes in this package holding the activity can read these action
	 * names.
	 */
	String sentSmsAction = "SENT_SMS_ACTION";
	String deliveredSmsAction = "DELIVERED_SMS_ACTION";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_show);
		Log.i("HBNewsReceiveActivity", "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("消息中心");

		sendButton = (Button) findViewById(R.id.sendSmss);

		sendButton.setOnClickListener(new SendSmsClickListener(this));

	}

}
