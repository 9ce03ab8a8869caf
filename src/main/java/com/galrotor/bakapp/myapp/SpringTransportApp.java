/*
 * Shows the one-tap ticket screen: a phone-number field, two option images whose tags hold boolean
 * state, a start button and two underlined help links. All clicks go to one shared listener, and a
 * long press on the number goes to its own listener. createPhoneDialog builds a picker of city and
 * phone pairs from two string-array resources, reusing LoadingDialog as a plain list dialog.
 * hasTicketQuota reports whether the remaining count in AccountInfo parses to a number above zero.
 */
package com.galrotor.bakapp.myapp;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

import sqw.max.data.account.AccountInfo;

@SuppressWarnings({ "unchecked"})
public class SpringTransportApp extends BaseActivity
{
	TextView phoneNumberView;
	ImageView callWayChoice;
	ImageView responseWayChoice;
	/**
	 * 电话号码弹出对话框
	 */
	Dialog phoneDialog;
	
	/**
	 * 账户返回的次数是否大于0
	 */
	static boolean hasTicketQuota()
	{
		// Stays false unless parsing succeeds with a positive value: "3" gives true, while "0",
		// "abc" or a parse exception gives false.
		boolean ifsign = false;
		int x = 0;
		try
		{
			x = Integer.parseInt(AccountInfo.getRemainingCount());
			if(x > 0)
			{
				ifsign = true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return ifsign;
	}
	
	/**
	 * 创建选择订票电话号码的对话框
	 */
	static Dialog createPhoneDialog(SpringTransportApp app)
	{
		String[] cities = app.getResources().getStringArray(R.array.buy_ticket_city);
		String[] phones = app.getResources().getStringArray(R.array.buy_ticket_phone);
		ArrayList list = new ArrayList();
		// The arrays are paired by index, so the phone array needs at least as many entries as the
		// city array.
		for(int i = 0; i < cities.length; i++)
		{
			HashMap map = new HashMap();
			map.put("city", cities[i]);
			map.put("phone", phones[i]);
			list.add(map);
		}
		LoadingDialog dialog = new LoadingDialog(app);
		// Hides the message and the buttons and shows the list, so the dialog holds only the
		// number list.
		dialog.hideMessage();
		dialog.showList();
		dialog.hideButtons();
		dialog.setTitleText("选择号码");
		ListView listView = dialog.getListView();
		// The keys "city" and "phone" fill R.id.city and R.id.phone in each row.
		listView.setAdapter(new SimpleAdapter(app, list, R.layout.ticket_item_for_dialog, new String[]{"city", "phone"},
				new int[]{R.id.city, R.id.phone}));
		listView.setOnItemClickListener(new PhoneItemClickListener(app));
		return dialog;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.spring_transport_layout);
		
		/**
		 * 设置标题栏
		 */
		((TextView)findViewById(R.id.tv_title)).setText("一键抢票");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
		Button btn = (Button)findViewById(R.id.btn_right_txt);
		btn.setText("订票说明");
		btn.setOnClickListener(clickListener);
		btn.setVisibility(View.VISIBLE);
		
		phoneNumberView = (TextView)findViewById(R.id.phone_number);
		callWayChoice = (ImageView)findViewById(R.id.choice_for_call_way);
		responseWayChoice = (ImageView)findViewById(R.id.choice_for_response_way);
		Button startCall = (Button)findViewById(R.id.start_call);
		// Both options start with tag true; the tag holds each option's current on or off state.
		callWayChoice.setTag(true);
		callWayChoice.setOnClickListener(clickListener);
		responseWayChoice.setTag(true);
		responseWayChoice.setOnClickListener(clickListener);
		startCall.setOnClickListener(clickListener);
		phoneNumberView.setOnClickListener(clickListener);
		phoneNumberView.setOnLongClickListener(new PhoneLongClickListener(this));
		
		TextView btnTipsForHelp = (TextView)findViewById(R.id.tips_for_help);
		// setFlags replaces all paint flags with underline only, so anti-aliasing is set again on
		// the next line.
		btnTipsForHelp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btnTipsForHelp.getPaint().setAntiAlias(true);
		btnTipsForHelp.setOnClickListener(clickListener);
		
		TextView btnSharedFriends  = (TextView)findViewById(R.id.shared_friends);
		btnSharedFriends.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btnSharedFriends.getPaint().setAntiAlias(true);
		btnSharedFriends.setOnClickListener(clickListener);
	}
	
	/**
	 * 回调操作
	 */
	Handler handler = new TransportHandler(this);
	
	/**
	 * 点击事件监听器
	 */
	private View.OnClickListener clickListener = new TransportClickListener(this);
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
