/*
 * Asks the server's "sign" action to sign in the stored account and turns the code into SIGN_OK or
 * SIGN_FAIL. arg1 is the reply's "points" and obj is its "msg" text. A network or parse exception
 * always gives SIGN_FAIL with NETWORK_ERROR.
 */
package sqw.max.task;

import android.os.Handler;

import org.json.JSONObject;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 天天签到：请服务器（"sign"）为本账号签到。成功发 SIGN_OK，arg1 为签到后的积分；
 * 服务器拒绝（今天已签过）或连不上时发 SIGN_FAIL；obj 都是提示文字。
 */
public class SignTask implements Runnable {
	public static final int SIGN_OK = 4672;
	public static final int SIGN_FAIL = 4673;

	private final Handler handler;

	public SignTask(Handler handler) {
		this.handler = handler;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("sign", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword());
			int what = reply.optInt("code", -1) == 0 ? SIGN_OK : SIGN_FAIL;
			// optInt gives 0 when "points" is missing, so a refusal usually carries 0 in arg1.
			// optString gives an empty string for a missing "msg".
			handler.sendMessage(handler.obtainMessage(what, reply.optInt("points"), 0, reply.optString("msg")));
		} catch (Exception e) {
			// This two-argument obtainMessage leaves arg1 at 0.
			handler.sendMessage(handler.obtainMessage(SIGN_FAIL, ServerConnection.NETWORK_ERROR));
		}
	}
}
