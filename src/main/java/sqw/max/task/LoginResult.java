/*
 * Logs in with account, password and client info, and keeps the code, message and update details
 * in fields. The two public constructors choose the mode. Without a handler, the caller reads the
 * fields after run. With a handler, the result is stored in MaxApplication and an empty message is
 * sent. The password for the first mode, and the account and client info for the second, are read
 * when the task is built, not when it runs.
 */
package sqw.max.task;

import android.os.Handler;

import com.galrotor.bakapp.TaskManager;

import org.json.JSONObject;

import sqw.max.MaxApplication;
import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 登录服务器，取回最新版本号、下载地址和更新内容。resultCode 为 0 表示成功。
 */
public class LoginResult implements Runnable {

	public int resultCode = -1;
	public String message = "";

	private final Handler handler;
	private final String clientInfo;
	private final String account;
	private final String password;
	/**
	 * These defaults remain when the request throws. version also falls back to "0" when the reply
	 * has no version.
	 */
	private String version = "0";
	private String downloadUrl = "";
	private String updateContent = "";

	/** 由 TaskManager 运行（结果随任务发出），密码取 AccountInfo */
	public LoginResult(String clientInfo, String account) {
		this(null, clientInfo, account, AccountInfo.getPassword());
	}

	/** 检查更新：登录后把结果存入 MaxApplication，再发 what=7 */
	public LoginResult(Handler handler, String password) {
		this(handler, TaskManager.getInstance().getClientInfo(), AccountInfo.getAccount(), password);
	}

	private LoginResult(Handler handler, String clientInfo, String account, String password) {
		this.handler = handler;
		this.clientInfo = clientInfo;
		this.account = account;
		this.password = password;
	}

	public void run() {
		try {
			JSONObject reply = ServerConnection.post("login", "account", account, "password", password, "client", clientInfo);
			resultCode = reply.optInt("code", -1);
			message = reply.optString("msg");
			version = reply.optString("version", "0");
			downloadUrl = reply.optString("durl");
			updateContent = reply.optString("update");
		} catch (Exception e) {
			resultCode = -1;
			message = ServerConnection.NETWORK_ERROR;
		}
		if (handler != null) {
			MaxApplication app = MaxApplication.getInstance();
			// 失败时不覆盖已有的成功结果
			if (resultCode == 0 || app.getLoginResult() == null) {
				app.setLoginResult(this);
			}
			// Sent even on failure, and after storing, so the receiver can read the stored result.
			handler.sendEmptyMessage(7);
		}
	}

	public String getVersion() {
		return version;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getUpdateContent() {
		return updateContent;
	}
}
