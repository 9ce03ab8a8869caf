package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the WeChat SDK's shared message (see openapi.IWXAPI). */
public class WXMediaMessage {

	public interface IMediaObject {
	}

	public String title;
	public String description;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
