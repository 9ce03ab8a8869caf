/*
 * Fetches the server's "config" object and sends it to the handler under what 4096, falling back
 * to an empty JSONObject on refusal or error.
 */
package sqw.max.task;

import android.os.Handler;

import com.galrotor.bakapp.AppLog;

import org.json.JSONObject;

import sqw.max.net.ServerConnection;

/**
 * 取服务器配置：what=4096，obj 为配置项（如 "download"）的 JSONObject，失败时为空对象。
 */
public class ServerConfigTask implements Runnable {

	private final Handler handler;

	public ServerConfigTask(Handler handler) {
		this.handler = handler;
	}

	public void run() {
		// The default empty object means the handler never receives null, even when the request
		// throws.
		JSONObject config = new JSONObject();
		try {
			JSONObject reply = ServerConnection.post("config");
			// The reply is used only when the code is 0 and "config" is an object; anything else
			// keeps the empty default.
			if (reply.optInt("code", -1) == 0 && reply.optJSONObject("config") != null) {
				config = reply.optJSONObject("config");
			}
		} catch (Exception e) {
			AppLog.warn("ServerConfigTask: " + e);
		}
		handler.sendMessage(handler.obtainMessage(4096, config));
	}
}
