/*
 * Fetches current offers, with no parameters, and joins the image addresses into one string.
 * Success puts the description and the joined addresses in the data bundle of message 101. A
 * non-zero code or an exception posts 102 with a text in obj.
 */
package sqw.max.task;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import sqw.max.net.ServerConnection;

/**
 * 向服务器（"discount"）取最新优惠：成功发 what=101，数据中 "description" 为说明，"imageurls" 为以“~~~~”
 * 连接的图片地址（没有图片时为 null）；失败发 what=102，obj 为提示。
 */
public class DiscountTask implements Runnable {

	private final Handler handler;

	public DiscountTask(Handler handler) {
		this.handler = handler;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("discount");
			if (reply.optInt("code", -1) != 0) {
				handler.sendMessage(handler.obtainMessage(102, reply.optString("msg")));
				return;
			}
			StringBuilder urls = new StringBuilder();
			JSONArray images = reply.optJSONArray("images");
			for (int i = 0; images != null && i < images.length(); i++) {
				// The separator goes only between items. For example, [a, b] gives a~~~~b, and a
				// single image gives just its address.
				if (urls.length() > 0) urls.append("~~~~");
				urls.append(images.getString(i));
			}
			Message msg = handler.obtainMessage(101);
			msg.getData().putString("description", reply.optString("description"));
			// No images, or an absent images array, store null instead of an empty string.
			msg.getData().putString("imageurls", urls.length() == 0 ? null : urls.toString());
			handler.sendMessage(msg);
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(102, ServerConnection.NETWORK_ERROR));
		}
	}
}
