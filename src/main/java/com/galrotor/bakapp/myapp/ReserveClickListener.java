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
		OperationReserveActivity a = activity;
		switch (v.getId()) {
		case R.id.autopay_layout:
			a.autoPayEnabled = !a.autoPayEnabled;
			a.updateAutoPayImage();
			break;
		case R.id.title_bar_left_layout:
			a.finish();
			break;
		case R.id.btn_pay:
			a.payDialog = DialogUtil.createLoadingDialog(a, false, "正在处理,请稍候...", true, true);
			new Thread(new PackageOrderTask(a.handler, ReserveTask.TYPE, a.selectedValue,
					"autopay", a.autoPayEnabled ? "1" : "0")).start();
			break;
		}
	}
}
