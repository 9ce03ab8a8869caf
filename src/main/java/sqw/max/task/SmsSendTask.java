/*
 * Sends the text to the given numbers through the server's "sms" action. Once the server accepts
 * it, a local SmsInfo record is saved with PacketStore and handed to the handler as SMS_SENT. A
 * refusal forwards the server's "msg" as SMS_FAIL, and any exception gives SMS_FAIL with
 * NETWORK_ERROR.
 */
package sqw.max.task;

import android.os.Handler;

import org.json.JSONObject;

import sqw.max.data.account.AccountInfo;
import sqw.max.data.db.PacketStore;
import sqw.max.data.model.SmsInfo;
import sqw.max.net.ServerConnection;

/**
 * 经服务器发一条省钱短信（多个号码以逗号隔开为群发）。服务器收下后存进短信库，
 * 发 SMS_SENT（obj 为存下的 SmsInfo）；否则发 SMS_FAIL（obj 为服务器的提示文字）。
 */
public class SmsSendTask implements Runnable {
	public static final int SMS_SENT = 4210;
	public static final int SMS_FAIL = 4211;

	private final Handler handler;
	private final String numbers;
	private final String text;

	public SmsSendTask(Handler handler, String numbers, String text) {
		this.handler = handler;
		this.numbers = numbers;
		this.text = text;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("sms", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword(), "numbers", numbers, "text", text);
			if (reply.optInt("code", -1) != 0) {
				handler.sendMessage(handler.obtainMessage(SMS_FAIL, reply.optString("msg")));
				return;
			}
			// The record is built from the request values rather than from the reply. Its date is
			// the device clock at the moment the server's acceptance arrives.
			SmsInfo sms = new SmsInfo();
			sms.setAddress(numbers);
			sms.setBody(text);
			sms.setDate(System.currentTimeMillis());
			// The record is saved before the handler is told. If saving throws, the catch reports
			// SMS_FAIL with NETWORK_ERROR even though the server has already accepted the message.
			PacketStore.save(sms);
			handler.sendMessage(handler.obtainMessage(SMS_SENT, sms));
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(SMS_FAIL, ServerConnection.NETWORK_ERROR));
		}
	}
}
