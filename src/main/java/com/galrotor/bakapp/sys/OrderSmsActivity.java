/*
 * Lists SMS packs loaded in the background and orders the selected one. onCreate finds the title
 * bar, list, text block, checkbox and order button, and starts the OrderTask thread last.
 * handleMessage fills the text block and the list when message 101 carries a non-null "list".
 * Tapping a row enables the order button. Pressing the button disables it again and sends the
 * checked list item to PackageOrderHandler with no extra fields.
 */
package com.galrotor.bakapp.sys;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.adapter.SetMealAdapter;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.view.TextListView;

import java.util.ArrayList;

import sqw.max.task.OrderTask;

public class OrderSmsActivity extends BaseActivity {
	ListView listView;
	TextListView textList;
	ArrayList dataList;
	ArrayList secondDataList;
	SetMealAdapter adapter;
	private CheckBox checkBox;
	/** 订购按钮*/
	private Button orderButton;
	String orderType = "1";
	int page = 0;
	LoadingDialog loadingDialog, progressDialog;
	boolean dataLoaded;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordersms);
		dataLoaded = false;
		loadingDialog = DialogUtil.createLoadingDialog(OrderSmsActivity.this,
				false, "数据正在加载...", true, true);
		// If the dialog closes while dataLoaded is still false, the activity finishes. The handler
		// sets the flag before calling dismiss, so a successful load keeps the screen open.
		loadingDialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (!dataLoaded) {
					finish();
				}
			}
		});
		/*********** 标题设置返回按钮设置 *******************************/

		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
		((TextView) findViewById(R.id.tv_title)).setText("省钱短信包");
		listView = (ListView) findViewById(R.id.ordersms_mylistview);
		textList = (TextListView) findViewById(R.id.ordersms_textlist);
		checkBox = (CheckBox) findViewById(R.id.ordersms_check);
		// 对选择框进行事件监听
		checkBox.setOnCheckedChangeListener(checkedListener);
		/*********** 按钮设置 *******************************/
		orderButton = (Button) findViewById(R.id.ordersms_order_btn);
		orderButton.setOnClickListener(clickListener);
		// Starting the task after every view is found also works: the reply is handled on the main
		// looper only after onCreate has returned.
		new Thread(new OrderTask(handler, "17", 4848)).start();
	}

	/* 动态获取服务端返回值 */
	Handler handler = new Handler() {
		// This handler is built on the main thread with the activity, so it may update views
		// directly. Messages other than 101 are ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				Bundle bundle = msg.getData();
				// A null result leaves the list empty and dataLoaded false.
				dataList = bundle.getParcelableArrayList("list");
				if (dataList != null) {
					dataLoaded = true;
					loadingDialog.dismiss();
					textList.setItemsFromList(bundle.getStringArrayList("lines"));
					// build is called after the items are set, so the text block is drawn from the
					// new lines.
					textList.build();
					adapter = new SetMealAdapter(OrderSmsActivity.this,
							dataList);
					listView.setAdapter(adapter);

					// 选择选项变化
					listView.setOnItemClickListener(itemClickListener);
				}
				break;

			}
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ordersms_order_btn:
				// Disabling the button before ordering stops a second tap from sending a second
				// order. Only a later row tap enables it again.
				orderButton.setEnabled(false);
				new PackageOrderHandler(OrderSmsActivity.this).order("17",
						listView.getItemAtPosition(listView.getCheckedItemPosition()));
			default:
				break;
			}
		}
	};

	CompoundButton.OnCheckedChangeListener checkedListener=new CompoundButton.OnCheckedChangeListener(){
 
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		}
	
	};

	// 选择不同的包时按钮可点
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row itself is not stored. The order reads listView's checked position when the
			// button is pressed.
			orderButton.setEnabled(true);
		}
	};

}
