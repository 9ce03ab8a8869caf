/*
 * Handles the points-for-charge screen's replies on the UI thread. Reply 4916 fills the page from
 * a ChargeResponse. Reply 4915 turns an ExchangeSubmitRequest outcome into either a result screen
 * or a message dialog.
 */
package com.galrotor.bakapp.sys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galrotor.bakapp.acc.OpenningBussineeResult;
import com.galrotor.bakapp.ui.MessageToast;
import com.galrotor.bakapp.util.ActivityNavigator;
import com.galrotor.bakapp.util.MessageDialog;
import com.galrotor.bakapp.util.PhoneValidator;

import handbbV5.max.net.ChargeResponse;
import handbbV5.max.net.ExchangeSubmitRequest;

/**
 * 积分兑话费：4916 填入标题、文字和说明（score 记下当前积分），失败时提示并关掉加载框（即关闭界面）；
 * 4915 为兑换的结果（成功打开结果页，否则提示服务器的话）
 */
class ChargeInfoHandler extends Handler {
	final JF2ChargeActivity activity;

	ChargeInfoHandler(JF2ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4916) {
			ChargeResponse response = (ChargeResponse) msg.obj;
			// On failure the screen is not marked loaded, so dismissing the loading dialog also
			// closes the screen.
			if (!response.isOk()) {
				new MessageToast(activity, response.getMessage());
				activity.loadingDialog.dismiss();
				return;
			}
			JF2ChargeActivity.setDataLoaded(activity);
			activity.loadingDialog.dismiss();
			// Kept on the activity because ChargeClickListener sends it with every exchange.
			activity.score = PhoneValidator.parseNumber(response.score);
			activity.titleView.setText(response.title);
			activity.textView.setText(response.text);
			activity.textList.setItemsFromList(response.options);
			activity.textList.build();
		} else if (msg.what == 4915) {
			activity.exchangeDialog.dismiss();
			ExchangeSubmitRequest request = (ExchangeSubmitRequest) msg.obj;
			// Code 0 counts as success; any other code shows the server message in a dialog.
			if (request.getCode() == 0) {
				// Fills the keys the result screen reads. BANLANCE is left empty and ERRORCODE is
				// 0 for this success case.
				Bundle bundle = new Bundle();
				bundle.putString("TITLE", "积分兑换成功");
				bundle.putString("BANLANCE", "");
				bundle.putString("DETAIL", request.getMessage());
				bundle.putString("DES", "恭喜您!您的申请已处理成功");
				bundle.putInt("ERRORCODE", 0);
				ActivityNavigator.switchActivity(activity, OpenningBussineeResult.class, bundle);
			} else {
				new MessageDialog(activity, request.getMessage());
			}
		}
	}
}
