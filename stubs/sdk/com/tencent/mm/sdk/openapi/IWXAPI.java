package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's API object (com.tencent.mm.sdk, libammsdk, an outside library no registry serves;
 * there an interface). No WeChat app is reached: it reports WeChat installed, takes any app id, keeps the handler
 * given to handleIntent and answers each sendReq to it at once: a share (SendMessageToWX) goes through (ERR_OK),
 * a payment (PayReq) is not paid (ERR_COMM, "订单未支付"). The last request is kept in lastReq.
 */
public class IWXAPI {

	/** The last request sent through any IWXAPI */
	public static BaseReq lastReq;

	private IWXAPIEventHandler handler;

	public boolean registerApp(String appId) {
		return true;
	}

	public boolean isWXAppInstalled() {
		return true;
	}

	public boolean isWXAppSupportAPI() {
		return true;
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		this.handler = handler;
		return false;
	}

	public boolean sendReq(BaseReq req) {
		lastReq = req;
		if (handler != null) {
			BaseResp resp = new BaseResp();
			resp.errCode = req instanceof PayReq ? BaseResp.ErrCode.ERR_COMM : BaseResp.ErrCode.ERR_OK;
			resp.errStr = req instanceof PayReq ? "订单未支付" : null;
			handler.onResp(resp);
		}
		return true;
	}
}
