/*
 * Handles the two header clicks of WxPayActivity: the back area finishes the screen, and the
 * confirm button starts a recharge. Confirm reads the amount and resolves the target account, then
 * checks that WeChat is installed and supports the API. It then runs PrepayRequestTask on a worker
 * thread with the activity's resultHandler and shows a loading dialog, which PayResultHandler
 * later dismisses.
 */
package com.galrotor.bakapp.wxapi;

import android.view.View;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.MessageDialog;

import handbbV5.max.net.PrepayRequestTask;

class PayClickListener implements View.OnClickListener {

	final WxPayActivity activity;

	PayClickListener(WxPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.layout_back:
			activity.finish();
			break;
		// 充值
		case R.id.button_head_right:
			// Strips the yuan sign and surrounding spaces, so "50元 " becomes "50".
			activity.amount = activity.amountEdit.getText().toString()
					.replace("元", "").trim();
			if (activity.amount != null) {
				String account = activity.getRechargeAccount(activity.chargeSelf);
				// An empty or null account stops here with a prompt, and no request is sent.
				if (account == null || "".equals(account)) {
					new MessageDialog(activity, "请输入要充值的账号");
				} else {
					if (activity.wxApi.isWXAppInstalled()
							&& activity.wxApi.isWXAppSupportAPI()) {
						new Thread(
								new PrepayRequestTask(activity.resultHandler,
										account, activity.amount,
										activity.chargeSelf, activity.functionId,activity.appId)).start();

						// 显示等待窗口
						activity.loadingDialog = DialogUtil.createLoadingDialog(activity, false,
								"正在获取数据...", true, true);
					} else {
						new MessageDialog(activity, "您还没有安装微信，或您的微信版本不支持此功能，请在官网下载最新版微信。。。");
					}
				}
			}
			break;
		}
	}

}
