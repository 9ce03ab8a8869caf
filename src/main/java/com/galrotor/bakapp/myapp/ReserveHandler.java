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
		OperationReserveActivity a = activity;
		switch (msg.what) {
		case 101:
			for (Object o : msg.getData().getParcelableArrayList("list")) {
				Bundle row = (Bundle) o;
				a.titles.add(row.getString("title"));
				a.subtitles.add(row.getString("subtitle"));
				a.values.add(row.getString("value"));
				a.codes.add(row.getString("code"));
			}
			a.infoList.setItemsFromList(msg.getData().getStringArrayList("lines"));
			a.infoList.build();
			OperationReserveActivity.addMealItems(a, a.titles, a.mealLayout);
			// 先记下已取到，关加载框时才不关界面
			OperationReserveActivity.markLoaded(a);
			a.loadingDialog.dismiss();
			break;
		case ReserveTask.RESERVE_FAIL:
			// 没取到套餐：提示服务器的话，关加载框即关界面
			new MessageToast(a, (String) msg.obj);
			a.loadingDialog.dismiss();
			break;
		case PackageOrderTask.ORDER_OK:
			a.payDialog.dismiss();
			ActivityNavigator.switchActivity(a, OpenningBussineeResult.class, (Bundle) msg.obj);
			break;
		case PackageOrderTask.ORDER_FAIL:
			a.payDialog.dismiss();
			new MessageDialog(a, (String) msg.obj);
			break;
		}
	}
}
