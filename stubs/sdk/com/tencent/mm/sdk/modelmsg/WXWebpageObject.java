package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the WeChat SDK's web page share (see openapi.IWXAPI). */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
