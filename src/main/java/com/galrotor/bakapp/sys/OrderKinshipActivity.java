/*
 * Shows kinship plan items loaded in the background and orders the selected one for a contact
 * number. onCreate starts an OrderTask thread with the handler, shows a loading dialog and finds
 * the views. handleMessage fills the text block and the list when message 101 carries a non-null
 * "list". Tapping a row enables the order button. The button checks the contact field, then hands
 * the checked list item to PackageOrderHandler.
 */
package com.galrotor.bakapp.sys;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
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

public class OrderKinshipActivity extends BaseActivity {
	ListView listView;
	TextListView textList;
	private Button kinshipButton;
	ArrayList dataList;
	ArrayList secondDataList;
	SetMealAdapter adapter;
	boolean dataLoaded;
	int page = 0;
	LoadingDialog loadingDialog, progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_kinship_setmeal);
		Log.i("OrderKinshipActivity", "进入onCreat()方法");
		// The thread can start before the views are found. Handler messages are only processed on
		// the main looper after onCreate returns, and by then textList and listView are set.
		new Thread(new OrderTask(handler, "14", 4816)).start();
		dataLoaded = false;
		loadingDialog = DialogUtil.createLoadingDialog(OrderKinshipActivity.this,
				false, "数据正在加载...", true, true);
		// Dismissing the dialog before data arrives closes the screen. The handler sets dataLoaded
		// before its own dismiss, so that dismiss does not finish the activity.
		loadingDialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (!dataLoaded) {
					finish();
				}
			}
		});
		/*********** 标题设置返回按钮设置 *******************************/
		((TextView) findViewById(R.id.tv_title)).setText("亲情套餐");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
		/*********** 按钮设置 *******************************/
		kinshipButton = (Button) findViewById(R.id.order_kinship_btn);
		kinshipButton.setOnClickListener(clickListener);
		textList = (TextListView) findViewById(R.id.order_kinship_textlist);
		listView = (ListView) findViewById(R.id.mylistview);
	}

	/* 动态获取服务端返回值 */
	Handler handler = new Handler() {
		// The handler is built with the activity on the main thread, so it runs there and may
		// touch views. A 101 message without a "list" entry, or any other message, changes
		// nothing.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				Bundle bundle = msg.getData();
				dataList = bundle.getParcelableArrayList("list");
				if (dataList != null) {
					dataLoaded = true;
					loadingDialog.dismiss();
					textList.setItemsFromList(bundle.getStringArrayList("lines"));
					textList.build();
					adapter = new SetMealAdapter(OrderKinshipActivity.this,
							dataList);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(itemClickListener);
				}
				break;
			}
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.order_kinship_btn:
				// 联系方式校验
				String contactMdn = textList.getView(1).getEdtxt();
				// Only the length is checked: exactly 11 characters passes. For example, "12345"
				// has 5 characters, so the field is cleared and nothing is ordered.
				if (contactMdn == null || contactMdn.length() != 11) {
					textList.getView(1).setEdtxt("");
				} else {
					new PackageOrderHandler(OrderKinshipActivity.this).order("14",
							listView.getItemAtPosition(listView.getCheckedItemPosition()), "numbers", contactMdn);
				}
				break;
			}
		}
	};

	// 选择不同的包时按钮产生变化
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// This is the only place in this class that enables the button, and it stays enabled
			// after any row tap.
			kinshipButton.setEnabled(true);
		}
	};

}
