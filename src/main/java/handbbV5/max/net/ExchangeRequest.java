/*
 * Redeems one package through the server's "exchange" call on a worker thread, then posts itself
 * to the handler as the caller's what. The UI thread later calls showResult, which either opens
 * the result page with the server's fields or shows the server's message in a dialog.
 */
package handbbV5.max.net;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;

import com.galrotor.bakapp.acc.OpenningBussineeResult;
import com.galrotor.bakapp.util.ActivityNavigator;
import com.galrotor.bakapp.util.MessageDialog;

import org.json.JSONObject;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 用积分兑换一个套餐（服务器 exchange，package 为套餐 id，payType "0" 为积分支付）；做完发 what，obj 为本对象：
 * code 0 为成功，并有结果页的标题、详情、余额、说明和错误码；否则 message 为服务器的提示。
 */
public class ExchangeRequest implements Runnable {
	private final Handler handler;
	private final String id;
	private final int what;
	private final String payType;
	/**
	 * Starts at -1, so a request that throws before reading a reply counts as a failure.
	 */
	private int code = -1;
	private int errorCode;
	private String title, detail, balance, desc, message;

	public ExchangeRequest(Handler handler, String id, int what, String payType) {
		this.handler = handler;
		this.id = id;
		this.what = what;
		this.payType = payType;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("exchange", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword(), "package", id, "paytype", payType);
			code = reply.optInt("code", -1);
			message = reply.optString("msg");
			title = reply.optString("title");
			detail = reply.optString("detail");
			balance = reply.optString("balance");
			desc = reply.optString("desc");
			// Falls back to code when "errorcode" is missing, so a success without it gives 0.
			errorCode = reply.optInt("errorcode", code);
		} catch (Exception e) {
			// code keeps -1 here, so showResult shows this network message.
			message = ServerConnection.NETWORK_ERROR;
		}
		handler.sendMessage(handler.obtainMessage(what, this));
	}

	public int getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}

	public String getDetail() {
		return detail;
	}

	public String getBalance() {
		return balance;
	}

	public String getDesc() {
		return desc;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}

	/** 成功时打开结果页，否则显示服务器的提示（返回这个提示框，成功时为 null） */
	public Dialog showResult(Activity activity) {
		// Any code other than 0 shows the message; the dialog is returned so the caller can attach
		// a dismiss listener.
		if (code != 0) {
			return new MessageDialog(activity, message);
		}
		Bundle bundle = new Bundle();
		// The key names must stay exactly as they are, because the result page reads these same
		// keys.
		bundle.putString("TITLE", title);
		bundle.putString("BANLANCE", balance);
		bundle.putString("DETAIL", detail);
		bundle.putString("DES", desc);
		bundle.putInt("ERRORCODE", errorCode);
		ActivityNavigator.switchActivity(activity, OpenningBussineeResult.class, bundle);
		return null;
	}
}
