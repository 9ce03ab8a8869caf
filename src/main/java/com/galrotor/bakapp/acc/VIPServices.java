/*
 * VIP screen that lists fixed service entries plus rows built from service data. onCreate binds
 * the layouts, attaches one shared click listener and shows a loading dialog. Every onResume
 * starts a VipStatusTask and a ServiceListTask on separate threads, both reporting to VipHandler.
 * addServiceItems appends one row per ServiceItem to addLayout. onKeyDown handles back so that it
 * can return to the main screen.
 */
package com.galrotor.bakapp.acc;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.main.HBMainScreen;
import com.galrotor.bakapp.util.ActivityNavigator;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.LoadingDialog;

import java.util.ArrayList;

import sqw.max.MaxApplication;
import sqw.max.data.account.AccountInfo;
import sqw.max.net.VipStatusTask;
import sqw.max.net.ServiceItem;
import sqw.max.net.ServiceListTask;

public class VIPServices extends BaseActivity{
	
	/**
	 * Read from the "flag" extra. It stays false when the intent has no extras.
	 */
	boolean fromMain;
	private RelativeLayout familyLayout;
	private RelativeLayout showNumberLayout;
	private RelativeLayout numberSwitchLayout;
	private RelativeLayout internationalCallLayout;
	private RelativeLayout iPaymentLayout;
	private RelativeLayout vipLayout;
	
	ImageView showNoSwitch;
	ImageView internationalSwitch;
	
	TextView familyMeal;
	TextView showNumMeal;
	
	TextView showNumText;
	
	LinearLayout addLayout;
	
	boolean ready = false;
	int statusCode = 0;
	
	boolean changing = false;
	int requestType = 0;
	String currentStatus = "0";
	
	boolean loading = false;
	ArrayList serviceList = new ArrayList();
	ArrayList packageList = new ArrayList();
	ArrayList optionList = new ArrayList();
	
	LoadingDialog progressDialog = null;
	
	// Adds one row per service; the row background depends on its position in the list
	static void addServiceItems(VIPServices services, ArrayList list) {
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				ServiceItem item = (ServiceItem)list.get(i);
				String remain = item.remainTime;
				// A remaining time equal to the zero-days text is shown with the same "not opened"
				// label used for empty values.
				if ("0天".equals(remain)) {
					remain = "未开通";
				}
				LinearLayout itemLayout = (LinearLayout)LayoutInflater.from(services).inflate(R.layout.vip_service_item_layout, null);
				LinearLayout moreLayout = (LinearLayout)itemLayout.findViewById(R.id.more_layout);
				TextView partText = (TextView)itemLayout.findViewById(R.id.part_text);
				TextView part1Text = (TextView)itemLayout.findViewById(R.id.part1_text);
				Button arrowButton = (Button)itemLayout.findViewById(R.id.item_arrow_btn);
				partText.setText(item.title);
				part1Text.setText(item.summary);
				arrowButton.setText(remain != null && !"".equals(remain) ? remain : "未开通");
				// With one item the single-row style is used. Otherwise index 0, or any row added
				// while addLayout is still empty, gets the top style, the last index gets the
				// bottom style and the rest get the middle style. For example, three items into an
				// empty layout give top, middle and bottom.
				moreLayout.setBackgroundResource(size == 1 ? R.xml.single_list_selector
						: i != 0 && services.addLayout.getChildCount() != 0
						? i == size - 1 ? R.xml.list_bottom_selector : R.xml.list_middle_selector
						: R.xml.list_top_selector);
				moreLayout.setOnClickListener(new VipItemClickListener(services));
				services.addLayout.addView(itemLayout);
			}
			// addLayout is made visible only once it holds at least one row. An empty or null list
			// leaves its visibility unchanged.
			if (services.addLayout.getChildCount() > 0) {
				services.addLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_use);
		((TextView)findViewById(R.id.tv_title)).setText("VIP专享");
		if(getIntent().getExtras() !=null) fromMain = getIntent().getExtras().getBoolean("flag");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new VipBackListener(this));
		familyLayout = (RelativeLayout)findViewById(R.id.family_layout);
		showNumberLayout = (RelativeLayout)findViewById(R.id.shownumber_layout);
		numberSwitchLayout = (RelativeLayout)findViewById(R.id.numberswitch_layout);
		internationalCallLayout = (RelativeLayout)findViewById(R.id.internationalcall_layout);
		iPaymentLayout = (RelativeLayout)findViewById(R.id.i_payment_layout);
		vipLayout = (RelativeLayout)findViewById(R.id.vip_layout);
		showNumText = (TextView)findViewById(R.id.tv_show_num);
		addLayout = (LinearLayout)findViewById(R.id.add_layout);
		
		familyLayout.setOnClickListener(clickListener);
		showNumberLayout.setOnClickListener(clickListener);
		numberSwitchLayout.setOnClickListener(clickListener);
		internationalCallLayout.setOnClickListener(clickListener);
		iPaymentLayout.setOnClickListener(clickListener);
		vipLayout.setOnClickListener(clickListener);
		
		
		showNoSwitch = (ImageView)findViewById(R.id.showno_switch);
		internationalSwitch = (ImageView)findViewById(R.id.international_switch);
		
		familyMeal = (TextView)findViewById(R.id.family_meal);
		showNumMeal = (TextView)findViewById(R.id.shownum_meal);
		
		familyMeal.setOnClickListener(clickListener);
		
		// The loading dialog is created as soon as the screen is built. Nothing in this class
		// dismisses it.
		progressDialog = DialogUtil.createLoadingDialog(this, false, "正在获取账号状态信息...", true, true);
		
	}

	/**
	 * Both fields are initialised at construction, before onCreate, so the listener and handler
	 * exist when they are wired up and when the resume threads start.
	 */
	private View.OnClickListener clickListener = new VipClickListener(this);
	Handler handler = new VipHandler(this);
	/**
	 * Shows the open or closed switch image, depending on open.
	 */
	protected static void setSwitchIcon(ImageView view, boolean open){
		view.setBackgroundResource(open?R.drawable.fastcall_open:R.drawable.fastcall_close);
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled. Repeats and all other keys return false without
		// calling the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			// Opens HBMainScreen only when this screen was opened with the flag and either no main
			// activity is registered or it holds no "more" fragment. The screen finishes in every
			// back case.
			if(fromMain == true && (MaxApplication.getInstance().getMainActivity()==null || MaxApplication.getInstance().getMainActivity().getSupportFragmentManager().findFragmentByTag("more")==null)){
				//显示主界面
				Bundle bundle = null;
				ActivityNavigator.switchActivity(this, HBMainScreen.class, bundle);
			}
			this.finish();

			return true;
		}

		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Both requests are started again on every resume, including the first one after onCreate.
		new Thread(new VipStatusTask(handler,AccountInfo.getAccount(), AccountInfo.getPassword())).start();
		new Thread(new ServiceListTask(handler)).start();
	}
	
	
	 
	
}
