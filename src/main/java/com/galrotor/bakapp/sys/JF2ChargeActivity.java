/*
 * Points-to-credit page. onCreate shows a loading dialog whose dismissal closes the page unless
 * setDataLoaded has run, wires the back area, the points field's focus listener and the charge
 * button (ChargeClickListener). Each onResume starts a ChargeInfoTask on a new thread with
 * dataHandler, a ChargeInfoHandler holding this activity, then clears focus from the points field.
 * Views, score, dialogs and the flag are package fields reachable from those helpers.
 */
package com.galrotor.bakapp.sys;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.view.TextListView;
import sqw.max.task.ChargeInfoTask;

/**
 * 积分兑话费页面
 */
public class JF2ChargeActivity extends com.galrotor.bakapp.main.BaseActivity {

	private Button chargeButton;
	// 标题视图
	TextView titleView, textView;
	// 积分输入框
	EditText pointsEdit;
	// 列表显示内容
	TextListView textList;

	/**
	 * Not assigned in this class.
	 */
	int score;

	// 是否正确加载了数据
	boolean dataLoaded;

	// 进度条
	LoadingDialog loadingDialog;

	LoadingDialog exchangeDialog;

	/**
	 * 标记数据已正确加载
	 */
	static boolean setDataLoaded(JF2ChargeActivity activity) {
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
		setContentView(R.layout.exchange2charge);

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

		((TextView) findViewById(R.id.tv_title)).setText("积分兑话费");

		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});

		titleView = (TextView) findViewById(R.id.exchange2charge_title);
		textView = (TextView) findViewById(R.id.exchange2charge_text);

		pointsEdit = (EditText) findViewById(R.id.exchage2charge_edit);
		// Focus changes on the points field go to PointsFocusChangeListener.
		pointsEdit.setOnFocusChangeListener(new PointsFocusChangeListener(this));

		// 话费兑换按钮
		chargeButton = (Button) findViewById(R.id.exchage2charge_btn);
		// chargeClickListener is built by its field initializer before onCreate, so it is non-null
		// here even though it is declared below.
		chargeButton.setOnClickListener(chargeClickListener);

		// 显示文本内容列表
		textList = (TextListView) findViewById(R.id.exchage2charge_textlist);

	}

	/*
	 * 启动UI界面恢复时运行此函数
	 */
	@Override
	public void onResume() {
		// 开启后台线程
		new Thread(new ChargeInfoTask(dataHandler)).start();

		// Drops focus from the points field on every resume; if it had focus,
		// PointsFocusChangeListener is told it lost it.
		pointsEdit.clearFocus();
		// The task starts before super.onResume(), on a fresh thread each time, so every return to
		// the page refetches.
		super.onResume();
	}

	/**
	 * 执行服务数据链接的界面更新与显示 根据服务器返回的数据进行界面的处理
	 */	
	Handler dataHandler = new ChargeInfoHandler(this);

	/**
	 * 确定按钮的单击事件
	 */
	View.OnClickListener chargeClickListener = new ChargeClickListener(this);

}
