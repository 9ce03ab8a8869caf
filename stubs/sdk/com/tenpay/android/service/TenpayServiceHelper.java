package com.tenpay.android.service;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

/**
 * Stand-in for Tenpay's (财付通) Android payment SDK (com.tenpay.android.service, an outside library no registry
 * serves). pay opens no payment and moves no money: it answers the caller's handler (its what, obj = the answer
 * as JSON text {"statusCode", "info"}) that the order is not paid. Only the server stub's payTenpay, called by a
 * test, marks an order paid.
 */
public class TenpayServiceHelper {

	public TenpayServiceHelper(Context context) {
	}

	/** params: token_id = the order to pay */
	public void pay(Map<String, String> params, Handler handler, int what) {
		handler.sendMessage(handler.obtainMessage(what, "{\"statusCode\":\"1\",\"info\":\"订单未支付\"}"));
	}
}
