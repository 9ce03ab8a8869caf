/*
 * Main-thread handler for the kinship exchange screen. Message 4917 carries the package response
 * and dismisses the loading dialog. It then either shows an error dialog that closes the screen,
 * or fills the score header, the name list and the selectable package list. Message 4918 carries
 * the finished exchange request, and its result dialog is kept on the activity.
 */
package com.galrotor.bakapp.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.galrotor.bakapp.ui.contact.ItemAdapter;
import com.galrotor.bakapp.util.MessageDialog;

import handbbV5.max.net.CallResponse;
import handbbV5.max.net.ExchangeRequest;

/**
 * 兑亲情套餐：4917 填入积分、说明和套餐列表，4918 为兑换的结果（成功打开结果页）
 */
class KinshipHandler extends Handler {
	final JF2KinshipActivity activity;

	KinshipHandler(JF2KinshipActivity jF2KinshipActivity) {
		activity = jF2KinshipActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4917) {
			CallResponse response = (CallResponse) msg.obj;
			// Set before the dismiss, so KinshipDismissListener sees the data as loaded and does
			// not close the screen.
			activity.dataLoaded = true;
			activity.loadingDialog.dismiss();
			if (!response.isOk() || response.items == null || response.names == null) {
				activity.dialog = new MessageDialog(activity, response.getMessage());
				activity.dialog.setOnDismissListener(new KinshipFailDismissListener(this));
				return;
			}
			activity.names = response.names;
			activity.items = response.items;
			activity.headerView.setText(Html.fromHtml("您当前的积分     <font color=\"#ff0000\">" + response.score + "</font>"));
			activity.textList.setItemsFromList(activity.names);
			activity.textList.refresh();
			activity.adapter = new ItemAdapter(activity, activity.items);
			activity.resultList.setAdapter(activity.adapter);
			activity.resultList.setOnItemClickListener(activity.itemClickListener);
		} else if (msg.what == 4918) {
			activity.dialog = ((ExchangeRequest) msg.obj).showResult(activity);
		}
	}
}
