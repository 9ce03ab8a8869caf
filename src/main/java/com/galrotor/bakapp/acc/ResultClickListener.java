/*
 * Shared click handler for the result page. Every click closes the page. The confirm button first
 * opens the self top-up screen when the activity's succeeded flag is false.
 */
package com.galrotor.bakapp.acc;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.fill.SQWTenPayFill;

/**
 * 办理结果页的点击：返回；确定（成功时关闭，失败时去充值再关闭）
 */
class ResultClickListener implements View.OnClickListener {
	final OpenningBussineeResult result;

	ResultClickListener(OpenningBussineeResult openningBussineeResult) {
		result = openningBussineeResult;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.confirm_btn && !result.succeeded) {
			result.startActivity(new Intent(result, SQWTenPayFill.class).putExtra("CHARGE_SELF", true));
		}
		result.finish();
	}
}
