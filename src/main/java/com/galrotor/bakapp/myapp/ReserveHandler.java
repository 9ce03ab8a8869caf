/*
 * Receives the reserve screen's background results on the UI thread. Message 101 fills the
 * activity's package lists and info text and builds the meal items. RESERVE_FAIL shows the server
 * text. ORDER_OK and ORDER_FAIL close the pay dialog opened by ReserveClickListener and then show
 * the outcome.
 */
package com.galrotor.bakapp.myapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galrotor.bakapp.acc.OpenningBussineeResult;
import com.galrotor.bakapp.ui.MessageToast;
import com.galrotor.bakapp.util.ActivityNavigator;
import com.galrotor.bakapp.util.MessageDialog;

import sqw.max.task.PackageOrderTask;
import sqw.max.task.ReserveTask;

/**
 * 去电显号：收下服务器的套餐（各行和说明）并列出，或订购的结果
 */
class ReserveHandler extends Handler {
	final OperationReserveActivity activity;

	ReserveHandler(OperationReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			// Each row is a Bundle whose four strings are appended in the same order to titles,
			// subtitles, values and codes. Index i in every list therefore describes the same
			// package.
			for (Object o : msg.getData().getParcelableArrayList("list")) {
				Bundle row = (Bundle) o;
				activity.titles.add(row.getString("title"));
				activity.subtitles.add(row.getString("subtitle"));
				activity.values.add(row.getString("value"));
				activity.codes.add(row.getString("code"));
			}
			activity.infoList.setItemsFromList(msg.getData().getStringArrayList("lines"));
			activity.infoList.build();
			// Called after the loop, so the meal items are built from every title received.
			OperationReserveActivity.addMealItems(activity, activity.titles, activity.mealLayout);
			// 先记下已取到，关加载框时才不关界面
			OperationReserveActivity.markLoaded(activity);
			activity.loadingDialog.dismiss();
			break;
		case ReserveTask.RESERVE_FAIL:
			// 没取到套餐：提示服务器的话，关加载框即关界面
			new MessageToast(activity, (String) msg.obj);
			activity.loadingDialog.dismiss();
			break;
		case PackageOrderTask.ORDER_OK:
			activity.payDialog.dismiss();
			// The server's result Bundle is passed unchanged to the result screen.
			ActivityNavigator.switchActivity(activity, OpenningBussineeResult.class, (Bundle) msg.obj);
			break;
		case PackageOrderTask.ORDER_FAIL:
			activity.payDialog.dismiss();
			new MessageDialog(activity, (String) msg.obj);
			break;
		}
	}
}
