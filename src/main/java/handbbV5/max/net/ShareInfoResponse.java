/*
 * Fetches the share content for one share target from the server on a worker thread and posts
 * message 4704 with itself when done. The five public fields are filled from the reply even when
 * its code is non-zero, so receivers should check isOk first. After a network error they stay null
 * and message holds the error text.
 */
package handbbV5.max.net;

import android.os.Handler;

import org.json.JSONObject;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 分享有礼的分享内容（服务器 shareinfo，type 为分享目标的代码）：文字、链接、图片、摘要和以 ; 分行的标题；
 * 做完发 4704，obj 为本对象。
 */
public class ShareInfoResponse implements Runnable {
	private final Handler handler;
	private final String type;
	private boolean ok;
	private String message;
	public String shareContent, shareUrl, shareImage, shareSummary, shareTitles;

	public ShareInfoResponse(Handler handler, String type) {
		this.handler = handler;
		this.type = type;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("shareinfo", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword(), "type", type);
			ok = reply.optInt("code", -1) == 0;
			message = reply.optString("msg");
			shareContent = reply.optString("content");
			shareUrl = reply.optString("url");
			shareImage = reply.optString("image");
			shareSummary = reply.optString("summary");
			shareTitles = reply.optString("titles");
		} catch (Exception e) {
			message = ServerConnection.NETWORK_ERROR;
		}
		handler.sendMessage(handler.obtainMessage(4704, this));
	}

	public boolean isOk() {
		return ok;
	}

	public String getMessage() {
		return message;
	}
}
