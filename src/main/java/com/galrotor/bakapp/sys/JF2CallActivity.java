/*
 * Points-exchange page built on the shared exchange2sms layout. onCreate shows a loading dialog
 * whose dismissal closes the page unless setDataLoaded has marked the data as loaded, and wires
 * the back area and the order button. Each onResume starts an OrderTask on a new thread with "16"
 * and 4960 and the dataHandler, a CallInfoHandler holding this activity. The package-visible
 * fields (lists, adapter, dialogs, selectedIndex) are reachable from the handler and
 * CallOrderClickListener, which both receive the activity.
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
 * 积分兑换页面
 */
public class JF2CallActivity extends com.galrotor.bakapp.main.BaseActivity {

	TextView userPointsView;
	ArrayList items;

	private Button orderButton;
	// ListView界面内容
	ArrayList list;
	// ListView Item视图适配器
	SetMealAdapter listAdapter;
	// ListView
	ListView listView;
	// 列表显示内容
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
	static boolean setDataLoaded(JF2CallActivity activity) {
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
		// 监听进度条关闭事件
		loadingDialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Whatever way the dialog is dismissed, the page closes if no data has been marked
				// as loaded.
				if (dataLoaded == false) {
					finish();
				}
			}
		});

		((TextView) findViewById(R.id.tv_title)).setText("积分兑去显");

		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		// 用户当前积分
		userPointsView = (TextView) findViewById(R.id.exchange2sms_userjf);

		orderButton = (Button) findViewById(R.id.exchange2sms_order_btn);
		// orderClickListener is a field initializer, so it is already built when onCreate runs
		// despite being declared further down.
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
		new Thread(new OrderTask(dataHandler, "16", 4960)).start();

		// The task is started before super.onResume(), on a fresh thread each time, so coming back
		// to the page fetches again.
		super.onResume();
	}

	/**
	 * 执行服务数据链接的界面更新与显示 根据服务器返回的数据进行界面的处理
	 */
	Handler dataHandler = new CallInfoHandler(this);

	/**
	 * 确定按钮的单击事件
	 */
	View.OnClickListener orderClickListener = new CallOrderClickListener(this);

	/**
	 * ListView Item的单击事件(这里实现了单选按钮的选择)
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		// Marks the tapped row as checked in the ListView's choice state. selectedIndex is not
		// touched here.
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// 定位选中的单选按钮的位置
			listView.setItemChecked(position, true);
		}
	};

}
