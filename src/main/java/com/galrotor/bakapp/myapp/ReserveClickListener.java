/*
 * Dispatches clicks on the reserve screen by view id: it toggles auto-pay and redraws its image,
 * closes the screen, or starts an order on a worker thread.
 */
package com.galrotor.bakapp.myapp;

import android.view.View;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.util.DialogUtil;

import sqw.max.task.PackageOrderTask;
import sqw.max.task.ReserveTask;

/**
 * 去电显号的点击：自动续费开关、返回、支付（经服务器订购所选套餐）
 */
class ReserveClickListener implements View.OnClickListener {
	final OperationReserveActivity activity;

	ReserveClickListener(OperationReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.autopay_layout:
			activity.autoPayEnabled = !activity.autoPayEnabled;
			activity.updateAutoPayImage();
			break;
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.btn_pay:
			// The dialog is kept on the activity so that ReserveHandler can dismiss it when the
			// order result arrives. autopay is sent as "1" or "0" from the current toggle.
			activity.payDialog = DialogUtil.createLoadingDialog(activity, false, "正在处理,请稍候...", true, true);
			new Thread(new PackageOrderTask(activity.handler, ReserveTask.TYPE, activity.selectedValue,
					"autopay", activity.autoPayEnabled ? "1" : "0")).start();
			break;
		}
	}
}
