/*
 * A started service that places phone calls to a number passed in its start extras. onStart reads
 * the number and two flags. When the call_way flag is set, it adds a floating stop button over
 * other windows, once only. It then registers callStateListener for call-state changes. dialOrStop
 * places a call and counts it in redialCount, which is shared state reset only in onCreate.
 * enableSpeakerphone turns the speaker on. stopLoop undoes the setup: it unregisters the listener,
 * removes the overlay and stops the service.
 */
package com.galrotor.bakapp.myapp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.galrotor.bakapp.R;

import java.util.regex.Pattern;

public class LoopCallService extends Service
{
	/**
	 * 手机电话状态监控
	 */
	TelephonyManager telephonyManager;
	
	/**
	 * 手机状态监控的回调
	 */
	CallStateListener callStateListener;
	
	String phoneNumber; // 要拨打的电话号码
	
	/**
	 * When true, CallStateListener turns the speakerphone on once off hook.
	 */
	boolean responseWay; // 响应方式
	boolean callWay; // 呼叫方式：true时显示浮动的停止拨号按钮
	
	int redialCount; // 已拨打次数
	CallMonitor callMonitor; // 呼叫监控
	
	/**
	 * Matches any text containing GET_CURRENT_CALLS followed, anywhere later, by ACTIVE.
	 */
	Pattern callStatePattern = Pattern.compile("GET_CURRENT_CALLS.*ACTIVE");

	/**
	 * 停止监听电话状态，移除浮动窗口并停止服务
	 */
	final void stopLoop()
	{
		try
		{
			// Still null when the service stops before registration, such as when the extras are
			// missing.
			if(telephonyManager != null)
			{
				telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
			}
			// windowManager is set only when the overlay was added, so non-null here means there
			// is a view to remove.
			if(windowManager != null)
			{ // 移除浮动窗口
				windowManager.removeView(floatingButton);
			}
			stopService(new Intent(LoopCallService.this, LoopCallService.class));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 拨打电话；没有浮动按钮时只拨打一次，之后停止服务
	 */
	static void dialOrStop(LoopCallService service)
	{
		// Without the overlay only one call is made: redialCount 0 dials and becomes 1, and the
		// next call stops the service. With the overlay every call dials.
		if(!service.callWay && service.redialCount != 0)
		{
			service.stopLoop();
		}
		else
		{
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + service.phoneNumber));
			// Starting an activity from a service context requires a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(intent);
			service.redialCount++;
		}
	}
	
	/**
	 * 打开免提
	 */
	static void enableSpeakerphone(LoopCallService service)
	{
		try
		{
			AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
			if(!audioManager.isSpeakerphoneOn())
			{
				audioManager.setSpeakerphoneOn(true);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		callStateListener = new CallStateListener(this);
		// Counted per service instance, not per start, so extra onStart calls keep the running
		// count.
		redialCount = 0;
	}
	
	private View floatingButton; // 浮动按钮
	private WindowManager windowManager; // 窗口管理
	private WindowManager.LayoutParams layoutParams; // 布局

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		// A null intent can arrive when the system restarts the service.
		if(intent == null)
		{
			return;
		}
		Bundle extras = intent.getExtras();
		if(extras == null)
		{ // 当启动该Service以后，必须传递参数进来，这里表示没有传递参数
			stopLoop();
			return;
		}
		
		// Missing keys give null for the number and false for both flags.
		phoneNumber = extras.getString("phone_number");
		
		responseWay = extras.getBoolean("response_way");
		callWay = extras.getBoolean("call_way");
		
		// The null check keeps a repeated start from adding a second overlay.
		if(callWay && floatingButton == null)
		{ // 浮动窗口提供停止拨号按钮（已显示时不再添加）
			final Button btn = new Button(this);
			btn.setText("停止拨号");
			btn.setTextColor(Color.WHITE);
			btn.setTextSize(20);
			// Converts dp to pixels with rounding: 150dp at density 2.0 gives 300.5, which
			// truncates to 300.
			int width = (int)(150*getResources().getDisplayMetrics().density + 0.5f);
			int height = (int)(50*getResources().getDisplayMetrics().density + 0.5f);
			btn.setWidth(width);
			btn.setHeight(height);
			btn.setBackgroundResource(R.xml.btn_stop_call_selector);
			btn.setOnClickListener(new StopCallClickListener(this));
			floatingButton = btn;
			
			// this.getApplicationContext()获取一个系统窗口，追加浮动按钮
			windowManager = (WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			layoutParams = new WindowManager.LayoutParams();
			
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR; // 显示在其他窗口之上
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 当前浮动窗口不能获取焦点

			layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			layoutParams.x = 0;
			// Places the button 10dp below the top edge of the screen.
			layoutParams.y = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.format = PixelFormat.RGBA_8888;

			windowManager.addView(floatingButton, layoutParams);
		}
		
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Registration happens on every start that carries extras.
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}
}
