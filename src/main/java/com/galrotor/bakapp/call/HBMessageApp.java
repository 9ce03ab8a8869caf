/*
 * Lists messages and shows a placeholder when there are none. onCreate wires the title bar,
 * registers MessageSentReceiver for HBChatAPP.sendMsgAction, and on first use shows a prompt to
 * set a signature. Each onResume clears the application-wide selectedContacts and starts
 * MessageLoader on a background thread when the list is empty. It then builds a new MessageAdapter
 * over the current messages. handler is given both to the first-use dialog and to the adapter.
 */
package com.galrotor.bakapp.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.acc.CommonSetting;
import com.galrotor.bakapp.adapter.MessageAdapter;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.LoadingDialog;

import java.util.ArrayList;

import sqw.max.MaxApplication;

public class HBMessageApp extends BaseActivity {
	ArrayList messages;
	MessageAdapter messageAdapter;
	ListView	messageList;
	LinearLayout noSmsLayout;
	SharedPreferences prefs;
	private boolean firstUse;
	LoadingDialog dialog;
	public static int CODE_A = 0x100;
	public static int CODE_B = 0x101;
	public static int CODE_C = 0x102;
	public static int CODE_D = 0x103;
	public static int CODE_E = 0x104;
	private LinearLayout rightButtonLayout;
	private View.OnClickListener clickListener = new MessageClickListener(this);
	private MessageSentReceiver receiver;
	
	Handler handler = new MessageHandler(this);

	// 关闭首次使用提示并打开签名设置
	static void openSignatureSetting(HBMessageApp app) {
		SharedPreferences.Editor editor = app.prefs.edit();
		editor.putBoolean("first_use_sms", false);
		editor.commit();
		app.startActivity(new Intent(app, CommonSetting.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.message_layout);
		((TextView)findViewById(R.id.tv_title)).setText("省钱短信");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
		findViewById(R.id.btn_right_layout).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.img_split_line)).setVisibility(View.GONE);
		rightButtonLayout = (LinearLayout) findViewById(R.id.btn_right_layout);
		rightButtonLayout.setVisibility(View.VISIBLE);
		rightButtonLayout.setOnClickListener(clickListener);
		
		IntentFilter myFilter = new IntentFilter(); 
		myFilter.addAction(HBChatAPP.sendMsgAction);
		receiver = new MessageSentReceiver(this);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(receiver, myFilter);
		
		prefs = this.getSharedPreferences("first_use_sms", MODE_PRIVATE);
		// Defaults to true, so the very first launch shows the prompt.
		firstUse = prefs.getBoolean("first_use_sms", true);
		if (firstUse) {
			dialog = DialogUtil.showConfirmDialog(this, handler, "温馨提示", 
					"请设置一个签名作为你的发件人名称吧。", "设置", "取消", 106, 107);
		}
		noSmsLayout = (LinearLayout) findViewById(R.id.no_sms_IV);
		messageList = (ListView) findViewById(R.id.message_LV);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears any selection left from an earlier pick, so the next contact choice starts empty.
		MaxApplication.getInstance().selectedContacts.clear();
		if (messages == null || messages.size() == 0) {
			// Loading runs off the main thread, and only when nothing has been loaded yet.
			new Thread(new MessageLoader(this)).start();
		}
		if (messages == null || messages.size() == 0) {
			noSmsLayout.setVisibility(View.VISIBLE);
		} else {
			noSmsLayout.setVisibility(View.GONE);
		}
		
		// A new adapter is built on every resume, and messages may still be null at this point.
		messageAdapter = new MessageAdapter(this, messages, messageList, handler);
		messageList.setAdapter (messageAdapter);
	}

	public static class MessageSentReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The reload runs on a new thread rather than inside onReceive, which is called on the
			// main thread.
			if(intent.getAction().equals(HBChatAPP.sendMsgAction))
				(new Thread(new ReloadRunnable(this))).start();
		}

		/**
		 * The screen this receiver reloads; it is set once in the constructor.
		 */
		final HBMessageApp activity;

		public MessageSentReceiver(HBMessageApp app)
		{
			super();
			activity = app;
		}
	}
}
