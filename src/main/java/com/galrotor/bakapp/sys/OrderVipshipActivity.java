/*
 * Lists monthly VIP items loaded by a VipOrderTask thread, and orders an item as soon as its row
 * is tapped. The autoPay flag is toggled by the auto-pay layout and shown by refreshAutoPayImage.
 * It is read at tap time and sent as "autopay" with the value "1" or "0". handleMessage fills the
 * text block and a VipAdapter list from message 101, using the "list1" key.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.adapter.VipAdapter;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.view.TextListView;

import java.util.ArrayList;

import sqw.max.task.VipOrderTask;

public class OrderVipshipActivity extends BaseActivity {
	ListView listView;
	TextListView textList;
	ArrayList dataList;
	ArrayList secondDataList;
	VipAdapter adapter;
	boolean dataLoaded;
	int page = 0;
	/**
	 * The flag starts true, so a tap before any toggle sends "autopay" "1".
	 */
	boolean autoPay = true;
	int payMode = 1;
	LoadingDialog loadingDialog, progressDialog;
	/** 自动支付图片 */
	private ImageView autoPayImage;
	/** 自动支付 */
	private LinearLayout autoPayLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_vip_setmeal);
		Log.i("OrderVipshipActivity", "进入onCreat()方法");
		// The task may start before the views are found. Its reply is processed on the main looper
		// only after onCreate returns.
		new Thread(new VipOrderTask(handler, "19")).start();
		dataLoaded = false;
		loadingDialog = DialogUtil.createLoadingDialog(OrderVipshipActivity.this,
				false, "数据正在加载...", true, true);
		// Closing the dialog before a list arrives finishes the activity. The handler sets
		// dataLoaded first, so its own dismiss keeps the screen open.
		loadingDialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (!dataLoaded) {
					finish();
				}
			}
		});
		/*********** 标题设置返回按钮设置 *******************************/
		((TextView) findViewById(R.id.tv_title)).setText("包月业务");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
		/*********** 按钮设置 *******************************/
		autoPayImage = (ImageView) findViewById(R.id.vip_aotupayment);
		autoPayLayout = (LinearLayout) findViewById(R.id.vip_autopay_layout);
		textList = (TextListView) findViewById(R.id.order_kinship_textlist);
		listView = (ListView) findViewById(R.id.mylistview);
		autoPayLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips the flag and redraws the icon, so two taps restore the original
				// value.
				autoPay = !autoPay;
				refreshAutoPayImage();
			}
		});
	}

	protected final void refreshAutoPayImage() {
		// Shows display_sel when auto-pay is on and display_not when it is off. onCreate never
		// calls this, so the first icon comes from the layout.
		autoPayImage.setBackgroundResource(autoPay ? R.drawable.display_sel
				: R.drawable.display_not);
	}

	/* 动态获取服务端返回值 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				Bundle bundle = msg.getData();
				// VipOrderTask puts the list under "list1". A null list leaves dataLoaded false.
				dataList = bundle.getParcelableArrayList("list1");
				if (dataList != null) {
					dataLoaded = true;
					loadingDialog.dismiss();
					textList.setItemsFromList(bundle.getStringArrayList("lines"));
					textList.build();
					adapter = new VipAdapter(OrderVipshipActivity.this,
							dataList);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(itemClickListener);
				}
				break;
			}
		}
	};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// There is no separate confirm button here. Every tap orders at once, sending the
			// tapped row's item and the current autoPay state.
			new PackageOrderHandler(OrderVipshipActivity.this).order("19",
					parent.getItemAtPosition(position), "autopay", autoPay ? "1" : "0");
		}
	};
}
