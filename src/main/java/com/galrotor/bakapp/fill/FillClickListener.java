/*
 * Click listener for the Tenpay recharge screen. The title bar's left area closes it, and the
 * right text starts an order for the selected amount.
 */
package com.galrotor.bakapp.fill;

import android.view.View;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.MessageDialog;

import sqw.max.task.TenpayOrderTask;

/**
 * 财付通充值界面的点击：返回关闭；充值按所选金额为账号下单
 */
class FillClickListener implements View.OnClickListener {
	final SQWTenPayFill fill;

	FillClickListener(SQWTenPayFill sQWTenPayFill) {
		fill = sQWTenPayFill;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			fill.finish();
			break;
		case R.id.btn_right_txt: {
			// Strips 元 from the spinner label, so 50元 becomes 50, and stores the result on fill.
			fill.money = fill.moneySpinner.getSelectedItem().toString().replace("元", "");
			String account = SQWTenPayFill.getRechargeAccount(fill, fill.chargeSelf);
			// A null or empty account stops here with a prompt and no order.
			if (account == null || "".equals(account)) {
				new MessageDialog(fill, "请输入要充值的账号");
			} else {
				fill.loadingDialog = DialogUtil.createLoadingDialog(fill, false, "正在获取数据...", true, true);
				// The order runs on a new thread and reports to fill.handler, which dismisses the
				// loading dialog.
				new Thread(new TenpayOrderTask(fill.handler, account, fill.money)).start();
			}
			break;
		}
		default:
			break;
		}
	}
}
