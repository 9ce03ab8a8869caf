/*
 * AsyncTask that asks the server for a WeChat prepay ID and then launches payment. onPreExecute
 * shows a progress dialog on the UI thread. The background step posts the activity's signed order
 * XML to the server's pay/unifiedorder path and parses the XML reply into a map. onPostExecute
 * closes the dialog, logs prepay_id into signLog, stores the map as prepayResult, and has the
 * activity build and send the PayReq. orderInfo and appId must be set before execute.
 */
package com.galrotor.bakapp.wxapi;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.galrotor.bakapp.AppLog;
import com.galrotor.bakapp.R;
import com.galrotor.bakapp.util.HttpUtils;

import java.util.Map;

import sqw.max.net.ServerConnection;

class UnifiedOrderTask extends AsyncTask<Void, Void, Map<String, String>> {

	final WxPayActivity activity;

	private ProgressDialog progressDialog;

	UnifiedOrderTask(WxPayActivity activity) {
		super();
		this.activity = activity;
	}

	protected Map<String, String> requestUnifiedOrder(Void... voids) {
		String url = ServerConnection.getServerUrl() + "pay/unifiedorder";

		// 获取微信下单的xml
		String entity = activity.buildUnifiedOrderXml();
		AppLog.d("wxPay", "签名后的xml=" + entity + "");
		String responseText = HttpUtils.post(url, entity);

		// A reply that cannot be parsed yields null, which onPrepayResult logs and then stops.
		return activity.parseXmlToMap(responseText);
	}

	protected void onPrepayResult(Map<String, String> result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (result != null) {
			activity.signLog.append("prepay_id\n"
					+ result.get("prepay_id") + "\n\n");
			activity.prepayResult = result;

			if (activity.prepayResult != null) {
				activity.fillPayReq();
				activity.sendPayRequest();
			}
		} else {
			Log.i(WxPayActivity.class.getSimpleName(),
					"onPostExecute---------result == null");
		}
	}

	@Override
	protected Map<String, String> doInBackground(Void... voids) {
		return requestUnifiedOrder(voids);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Map<String, String> result) {
		onPrepayResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity,
				activity.getString(R.string.app_tip),
				activity.getString(R.string.getting_prepayid));
	}
}
