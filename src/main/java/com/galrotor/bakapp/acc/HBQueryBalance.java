/*
 * Balance query screen. onCreate binds the account, balance, level, points and date views. It
 * sends taps on the back area, VIP row, date text, arrow and recharge button to one
 * QueryBalanceClickListener. Each onResume sets six value fields to a loading text and starts a
 * DailyLoginTask with handler on a new thread. The static helpers toLevelIndex and formatMoney
 * turn a raw level into an index into levelNames and pad one-decimal money strings.
 */
package com.galrotor.bakapp.acc;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;

import sqw.max.task.DailyLoginTask;

public class HBQueryBalance extends BaseActivity {
	/** 账户 */
	TextView accountView;
	/** 本期余额 */
	TextView moneyView;
	/** 预余额*/
	TextView presentMoneyView;
	/** 用户级别*/
	TextView levelView;
	/** 积分 */
	TextView integrationView;
	/** 优惠信息*/
	TextView favourableInfoView;
	/** 截止日期*/
	TextView leaveMoneyDateView;
	/** 预计截止日期*/
	TextView presentMoneyDateView;
	/** 本期余额截止日期*/
	TextView showDateView;
	
	LinearLayout presentMoneyLayout;
	private LinearLayout vipFreedomLayout;
	/** 余额栏箭头*/
	ImageView arrowView;
	/** 小数点位置 */
	int dotIndex;
	/** 小数点后位数 */
	int decimalDigits;
	
	/** 用户级别 */
	String[] levelNames = { "体验用户", "普通用户",
							"黄金用户", "白金用户",
							"钻石用户", "皇冠用户",
							"至尊用户" };
	
	Button rechargeButton;
	
	boolean queryPending = false;
	private View.OnClickListener clickListener = new QueryBalanceClickListener(this);
	Handler handler = new QueryBalanceHandler(this);

	/** 将级别限制在0到6之间，-1及非正数为0 */
	static int toLevelIndex(int level) {
		// The result is always between 0 and 6, a valid index into the seven levelNames. For
		// example, -1 gives 0, 3 gives 3, 9 gives 6, and -5 or 0 gives 0.
		return level == -1 ? 0 : level > 0 && level <= 6 ? level : level > 6 ? 6 : 0;
	}

	/** 小数点后只有一位时补一个0 */
	static String formatMoney(HBQueryBalance balance, String money) {
		// This also stores dotIndex and decimalDigits on the given instance. Example: "12.5" ->
		// "12.50", while "12.50" and "5" stay as they are.
		balance.dotIndex = money.indexOf(".");
		// With no dot, dotIndex is -1 and decimalDigits equals the full length, so "5" gives 1.
		// The dotIndex >= 0 check is what keeps such a value from being padded.
		balance.decimalDigits = money.length() - balance.dotIndex - 1;
		return balance.dotIndex >= 0 && balance.decimalDigits == 1 ? money + "0" : money;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_query);
		//设置标题
		((TextView) findViewById(R.id.tv_title)).setText("查询余额");
		//设置监听器
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);

		vipFreedomLayout = (LinearLayout) findViewById(R.id.vip_freedom_lyout);
		vipFreedomLayout.setOnClickListener(clickListener);
		presentMoneyLayout = (LinearLayout) findViewById(R.id.presentmoney_date);
		leaveMoneyDateView = (TextView) findViewById(R.id.leavemoney_date);
		presentMoneyDateView = (TextView) findViewById(R.id.tv_presentmoneydate);
		showDateView = (TextView) findViewById(R.id.tv_show_date);
		showDateView.setOnClickListener(clickListener);
		arrowView = (ImageView) findViewById(R.id.t_arrow);
		arrowView.setOnClickListener(clickListener);
		
		// 账户
		accountView = (TextView) findViewById(R.id.tv_account);
		// 本期余额
		moneyView = (TextView) findViewById(R.id.tv_money);
		// 预余额
		presentMoneyView = (TextView) findViewById(R.id.tv_presentmoney);
		// 优惠信息
		favourableInfoView = (TextView) findViewById(R.id.favourable_info);
		// 用户级别
		levelView = (TextView) findViewById(R.id.tv_level);
		// 积分
		integrationView = (TextView) findViewById(R.id.tv_integrtion);

		rechargeButton = (Button) findViewById(R.id.btn_b_recharge);
		rechargeButton.setOnClickListener(clickListener);
		// An alpha of 176 out of 255 draws the recharge text partly transparent.
		rechargeButton.setTextColor(Color.argb(176, 255, 188, 145));
		
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		//返回键盘上的返回键，返回前一个界面
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		 finish();
		
			handled = true;
		}
		return handled;
	
	}

	@Override
	protected void onResume() {

		// 显示等待提示
		accountView.setText("获取中");
		// Each field is reset before the query, so old values are not shown while the new ones
		// load.
		moneyView.setText("获取中");
		presentMoneyView.setText("获取中");
		levelView.setText("获取中");
		favourableInfoView.setText("获取中");
		integrationView.setText("获取中");
		// 执行查询与更新动作
		DailyLoginTask task = new DailyLoginTask(handler);
		new Thread(task).start();
		super.onResume();
	}
	
}
