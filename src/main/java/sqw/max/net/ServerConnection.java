/*
 * Sends form-encoded name/value pairs to the server URL joined with the action name, and parses
 * the reply text as one JSON object. A null reply becomes an IOException, so callers handle
 * network and parse failures in one catch.
 */
package sqw.max.net;

import android.content.Context;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.util.HttpUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;

import sqw.max.MaxApplication;

/**
 * 与服务器通信：把参数以表单 POST 到 服务器地址/动作名，返回应答的 JSON。
 * 服务器地址取自设置 server:url，未设置时用 R.string.server_url。
 */
public class ServerConnection {

	/** 请求失败时回报给界面的文字 */
	public static final String NETWORK_ERROR = "网络连接失败";

	/** 服务器地址 */
	public static String getServerUrl() {
		Context context = MaxApplication.getInstance();
		return context.getSharedPreferences("server", Context.MODE_PRIVATE)
				.getString("url", context.getString(R.string.server_url));
	}

	/**
	 * @param params 依次为 名, 值, 名, 值 ...
	 */
	public static JSONObject post(String action, String... params) throws Exception {
		StringBuilder body = new StringBuilder();
		// Pairs are read two at a time and a trailing name without a value is dropped.
		// ("a","1","b",null) gives a=1&b=.
		for (int i = 0; i + 1 < params.length; i += 2) {
			if (body.length() > 0) body.append('&');
			body.append(URLEncoder.encode(params[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
		}
		// The action is appended to the stored URL with no separator added, so the base URL must
		// already end where the action name begins.
		String reply = HttpUtils.post(getServerUrl() + action, body.toString());
		if (reply == null) {
			throw new IOException("no reply to " + action);
		}
		// A reply that is not a JSON object throws JSONException to the caller.
		return new JSONObject(reply);
	}
}
