/*
 * Points-to-SMS page. onCreate shows a loading dialog whose dismissal closes the page unless
 * setDataLoaded has run, and wires the back area and the order button (SmsOrderClickListener).
 * Each onResume starts an OrderTask on a new thread with "15" and 4928 and the dataHandler, an
 * SmsInfoHandler holding this activity. The lists, adapter, dialogs and selectedIndex are package
 * fields that those helpers can reach through the activity.
 */
package com.galrotor.bakapp.sys;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.adapter.SetMealAdapter;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.view.TextListView;
import sqw.max.task.OrderTask;

import java.util.ArrayList;

/**
 * 积分兑短信页面
 */
public class JF2SmsActivity extends com.galrotor.bakapp.main.BaseActivity {

	// 用户当前积分
	TextView userPointsView;
	ArrayList items;
	// 提交订购
	private Button orderButton;
	// ListView列表内容
	ArrayList list;
	// ListView Item适配器
	SetMealAdapter listAdapter;
	// ListView视图控件
	ListView listView;
	// 文本内容列表
	TextListView textList;

	// 是否正确加载了数据
	boolean dataLoaded;
	// 进度条
	LoadingDialog loadingDialog;

	LoadingDialog exchangeDialog;

	// 选中的项
	int selectedIndex = 0;

	/**
	 * 标记数据已正确加载
	 */
	static boolean setDataLoaded(JF2SmsActivity activity) {
		activity.dataLoaded = true;
		return true;
	}

	/** 
	 * 界面View创建函数
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange2sms);

		// Reset on each create, so a dismissal before setDataLoaded runs ends the page.
		dataLoaded = false;
		// 加载框
		loadingDialog = DialogUtil.createLoadingDialog(this, false,
				"数据正在加载...", true, true);
		loadingDialog.setOnDismissListener(new OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				// Whatever way the dialog is dismissed, the page closes if no data has been marked
				// as loaded.
				if (dataLoaded == false) {
					finish();
				}
			}
		});

		((TextView) findViewById(R.id.tv_title)).setText("积分兑短信");

		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});

		// 用户当前积分
		userPointsView = (TextView) findViewById(R.id.exchange2sms_userjf);

		orderButton = (Button) findViewById(R.id.exchange2sms_order_btn);
		// orderClickListener is built by its field initializer before onCreate, so it is non-null
		// here.
		orderButton.setOnClickListener(orderClickListener);

		// 显示文本内容列表
		textList = (TextListView) findViewById(R.id.exchange2sms_textlist);

		listView = (ListView) findViewById(R.id.exchange2sms_listview);
	}

	/*
	 * 启动UI界面恢复时运行此函数
	 */
	@Override
	public void onResume() {
		// 开启后台线程
		new Thread(new OrderTask(dataHandler, "15", 4928)).start();

		// The fetch thread is started before super.onResume(), once per resume.
		super.onResume();
	}

	/**
	 * 执行服务数据链接的界面更新与显示 根据服务器返回的数据进行界面的处理
	 */
	Handler dataHandler = new SmsInfoHandler(this);

	/**
	 * 确定按钮的单击事件(订购短信套餐)
	 */
	View.OnClickListener orderClickListener = new SmsOrderClickListener(this);

	/**
	 * ListView Item的单击事件(这里实现了选择单项按钮)
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// Marks the tapped row checked in the ListView's choice state without changing
			// selectedIndex.
			listView.setItemChecked(position, true);
		}
	};

}
