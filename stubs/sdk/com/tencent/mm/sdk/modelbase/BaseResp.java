package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's answer (see openapi.IWXAPI): errCode 0 = done. */
public class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
	}

	public int errCode;
	public String errStr;
}
