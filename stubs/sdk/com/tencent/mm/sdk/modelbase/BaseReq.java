package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's request base class (see openapi.IWXAPI). */
public abstract class BaseReq {
	public String transaction;
}
