/*
 * Title bar listener for the newest-discount screen. The right text opens SQWTenPayFill with
 * CHARGE_SELF set to true, and any other clicked view finishes the screen.
 */
package com.galrotor.bakapp.main;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.fill.SQWTenPayFill;

/**
 * 最新优惠的标题栏：返回关闭，“充值”打开给自己充值
 */
class ButtonClickListener implements View.OnClickListener {
	final NewestDiscountApp app;

	ButtonClickListener(NewestDiscountApp newestDiscountApp) {
		app = newestDiscountApp;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_right_txt) {
			app.startActivity(new Intent(app, SQWTenPayFill.class).putExtra("CHARGE_SELF", true));
		} else {
			app.finish();
		}
	}
}
