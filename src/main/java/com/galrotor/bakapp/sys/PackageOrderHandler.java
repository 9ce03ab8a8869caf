/*
 * Starts an order and also receives its result. order shows a loading dialog and runs
 * PackageOrderTask with this handler as its target. handleMessage closes that dialog, then opens
 * the result screen or shows the server message.
 */
package com.galrotor.bakapp.sys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galrotor.bakapp.acc.OpenningBussineeResult;
import com.galrotor.bakapp.util.ActivityNavigator;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.util.MessageDialog;

import sqw.max.task.PackageOrderTask;

/**
 * 套餐订购：经服务器订购所选套餐，成功时打开办理结果页，不成时提示服务器的话
 */
class PackageOrderHandler extends Handler {
	final Activity activity;
	LoadingDialog dialog;

	PackageOrderHandler(Activity activity) {
		this.activity = activity;
	}

	/** 订购 type 类的套餐 meal（套餐列表的一行）；extras 为再带给服务器的 名, 值 */
	void order(String type, Object meal, String... extras) {
		dialog = DialogUtil.createLoadingDialog(activity, false, "正在处理,请稍候...", true, true);
		// meal must be a Bundle holding the package "id"; extras are passed on as given.
		new Thread(new PackageOrderTask(this, type, ((Bundle) meal).getString("id"), extras)).start();
	}

	@Override
	public void handleMessage(Message msg) {
		// Relies on order having run first, because the dialog field is set only there.
		dialog.dismiss();
		if (msg.what == PackageOrderTask.ORDER_OK) {
			ActivityNavigator.switchActivity(activity, OpenningBussineeResult.class, (Bundle) msg.obj);
		} else {
			new MessageDialog(activity, (String) msg.obj);
		}
	}
}
