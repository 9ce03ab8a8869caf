/*
 * Click handler for HBQueryBalance. It closes the screen, expands or collapses the date panel, or
 * opens the top-up and VIP screens.
 */
package com.galrotor.bakapp.acc;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.fill.SQWTenPayFill;

/**
 * 查询余额界面的点击：返回；到期日栏的展开收起；充值；VIP专享
 */
class QueryBalanceClickListener implements View.OnClickListener {
	final HBQueryBalance balance;

	QueryBalanceClickListener(HBQueryBalance hBQueryBalance) {
		balance = hBQueryBalance;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			balance.finish();
			break;
		case R.id.tv_show_date:
		case R.id.t_arrow:
			// The date text and the arrow toggle the same panel, based on its current visibility,
			// and the arrow turns 180 degrees while the panel is open. For example, a visible
			// panel becomes GONE and the arrow goes back to 0.
			boolean shown = balance.presentMoneyLayout.getVisibility() == View.VISIBLE;
			balance.presentMoneyLayout.setVisibility(shown ? View.GONE : View.VISIBLE);
			balance.arrowView.setRotation(shown ? 0 : 180);
			break;
		case R.id.btn_b_recharge:
			// 给自己充值
			balance.startActivity(new Intent(balance, SQWTenPayFill.class).putExtra("CHARGE_SELF", true));
			break;
		case R.id.vip_freedom_lyout:
			balance.startActivity(new Intent(balance, VIPServices.class));
			break;
		default:
			break;
		}
	}
}
