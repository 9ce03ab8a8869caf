/*
 * Handler for the recharge flow. ORDER_OK hands the token in msg.obj to TenpayServiceHelper.pay,
 * ORDER_FAIL shows the reason, and PAY_RESULT parses the payment reply.
 */
package com.galrotor.bakapp.fill;

import android.os.Handler;
import android.os.Message;

import com.galrotor.bakapp.util.MessageDialog;
import com.tenpay.android.service.TenpayServiceHelper;

import org.json.JSONObject;

import java.util.HashMap;

import sqw.max.task.TenpayOrderTask;

/**
 * 财付通充值的结果：下单后交财付通支付；支付成功时回报“充值完成”（11），否则提示原因
 */
class FillHandler extends Handler {
	/**
	 * Code passed to pay together with this handler, and handled below as the payment reply.
	 */
	static final int PAY_RESULT = 4722;

	final SQWTenPayFill fill;

	FillHandler(SQWTenPayFill sQWTenPayFill) {
		fill = sQWTenPayFill;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case TenpayOrderTask.ORDER_OK: {
			fill.loadingDialog.dismiss();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("token_id", (String) msg.obj);
			new TenpayServiceHelper(fill).pay(params, this, PAY_RESULT);
			break;
		}
		case TenpayOrderTask.ORDER_FAIL:
			fill.loadingDialog.dismiss();
			new MessageDialog(fill, (String) msg.obj);
			break;
		case PAY_RESULT: {
			JSONObject answer;
			try {
				answer = new JSONObject((String) msg.obj);
			} catch (Exception e) {
				// An unparsable reply becomes an empty object, so optString yields an empty
				// statusCode and info, and the failure branch runs.
				answer = new JSONObject();
			}
			if ("0".equals(answer.optString("statusCode"))) {
				// Only statusCode 0 sets result 11 for the activity's caller.
				fill.setResult(11);
				new MessageDialog(fill, "充值成功");
			} else {
				new MessageDialog(fill, "充值未完成：" + answer.optString("info"));
			}
			break;
		}
		default:
			break;
		}
	}
}
