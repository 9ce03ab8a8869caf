/*
 * Reports the screen and device info for the current account and ignores the reply. A failure is
 * only logged. The empty message is sent whether or not the upload worked, so the receiver learns
 * only that the attempt has finished.
 */
package sqw.max.task;

import android.os.Handler;

import com.galrotor.bakapp.AppLog;

import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 上报屏幕分辨率和设备信息，完成后发 what=4097。
 */
public class DeviceInfoTask implements Runnable {

	private final Handler handler;
	private final String screen;
	private final String deviceInfo;

	public DeviceInfoTask(Handler handler, String screen, String deviceInfo) {
		this.handler = handler;
		this.screen = screen;
		this.deviceInfo = deviceInfo;
	}

	public void run() {
		try {
			ServerConnection.post("device", "account", AccountInfo.getAccount(), "screen", screen, "info", deviceInfo);
		} catch (Exception e) {
			AppLog.warn("DeviceInfoTask: " + e);
		}
		handler.sendEmptyMessage(4097);
	}
}
