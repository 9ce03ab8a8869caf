/*
 * Call-savings screen. onCreate starts a SavingInfoTask on a new thread with updateHandler, a
 * SaveMoneyHandler built with this activity, and sends save-button clicks to
 * SaveCallClickListener. It then reads the saved seconds from CallSavingStore, converts them to
 * whole minutes and looks up text views held in package fields. formatSavedTime renders a minute
 * count as an HTML fragment of hours and remaining minutes.
 */
package com.galrotor.bakapp.sys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import sqw.max.data.store.CallSavingStore;
import sqw.max.task.SavingInfoTask;

/**
 * 替你省话费页面
 */
public class HBSaveMoneyActivity extends Activity {

	private Button saveButton;

	TextView systemCallMoneyView, systemMoneyView, saveMoneyView,
			saveMoneySaveView, saveMoneyMoneyView;

	long savedMinutes = 0;
	long savedSeconds;

	/**
	 * 把分钟数格式化为"约X小时Y分"的HTML文本
	 */
	static String formatSavedTime(long minutes) {
		// Integer division and remainder split the minutes: 135 gives 2 hours and 15 minutes, each
		// number wrapped in a green font tag.
		return "省钱王通话约<font color=#4EBF28>" + minutes / 60L
				+ "</font>小时<font color=#4EBF28>" + minutes % 60L + "</font>分";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_call);

		// Field initializers run before onCreate, so updateHandler, declared at the end of the
		// class, already exists when the task receives it.
		new Thread(new SavingInfoTask(updateHandler)).start();

		saveButton = (Button) findViewById(R.id.save_call_btn);
		saveButton.setOnClickListener(new SaveCallClickListener(this));

		savedSeconds = CallSavingStore.getSavedTime(this);
		// Integer division drops leftover seconds: 3725 seconds becomes 62 minutes.
		savedMinutes = savedSeconds / 60;

		systemMoneyView = (TextView) findViewById(R.id.system_call_money);
		saveMoneyView = (TextView) findViewById(R.id.save_money);
		saveMoneySaveView = (TextView) findViewById(R.id.save_money_save);
		saveMoneyMoneyView = (TextView) findViewById(R.id.save_money_money);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 接收服务器数据并刷新界面
	 */
	private Handler updateHandler = new SaveMoneyHandler(this);

}
