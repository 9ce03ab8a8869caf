/*
 * Background service that starts ServiceRunnable on a new thread for every start command.
 * showPushDialog takes the newest stored push message and checks its id against the last handled
 * id kept in the "unread_num" preferences. If the id is newer, it shows a system-alert dialog for
 * the message and lowers the unread counters there. The dialog's action, close and cancel events
 * go to listener objects built from this service, the dialog and the message's batch id. The busy
 * flag makes a call that arrives while another is running return at once.
 */
package com.galrotor.bakapp.main;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrotor.bakapp.AppLog;
import com.galrotor.bakapp.R;
import com.galrotor.bakapp.bean.PushMessage;
import com.galrotor.bakapp.tools.ImageLoader;
import com.galrotor.bakapp.util.BitmapUtil;

import sqw.max.MaxApplication;
import sqw.max.data.store.PushStore;

/**
 * 后台服务
 */
public class  BackstageService extends Service {
	
	NotificationManager notificationManager;
	/**
	 * Set only for the duration of showPushDialog; a call made while it is true does nothing.
	 */
	boolean busy;
	String pendingBatchId;
	String pendingTitle;
	/**
	 * Created in the constructor, so it is bound to the looper of the thread that constructs the
	 * service.
	 */
	Handler handler;
	
	public BackstageService () {
		super();
		notificationManager = null;
		busy=false;
		handler = new ServiceHandler(this);
	}

	/**
	 * 有新的推送消息时弹出系统级对话框，并更新未读数
	 */
	static void showPushDialog(BackstageService service) {
		if (!service.busy) {
			service.busy = true;
			AppLog.debug("\u8fdb\u5165\u5f39\u7a97");
			SharedPreferences preferences = service.getSharedPreferences("unread_num", 0);
			SharedPreferences.Editor editor = preferences.edit();
			// Both counters and the last handled id default to 0 when never stored.
			int msgSum = preferences.getInt("msg_sum", 0);
			int msgBusi = preferences.getInt("msgbusi", 0);
			PushMessage message = PushStore.getLatestMessage();
			int lastMsgId = preferences.getInt("msgid", 0);
			if (message != null) {
				String actionType = message.getActionType();
				// Only a newer id with a non-null action type is shown. With lastMsgId 5, message
				// id 6 shows a dialog and lowers both counters by one. Message id 5 shows nothing,
				// but the preferences are still rewritten and msgid is set to this message's id.
				if (message.getId() > lastMsgId && actionType != null) {
					String batchId = message.getBatchId();
					AppLog.debug("packet.getBatchID()==========" + batchId);
					Dialog dialog = new Dialog(service, R.style.couponDialogStyle);
					dialog.setContentView(R.layout.value_added_dialog);
					TextView rechargeText = (TextView) dialog.findViewById(R.id.recharge);
					ImageView imageView = (ImageView) dialog.findViewById(R.id.dialog_valueadd);
					TextView contentText = (TextView) dialog.findViewById(R.id.dialog_text);
					ImageButton actionButton = (ImageButton) dialog.findViewById(R.id.imabut);
					ImageView closeView = (ImageView) dialog.findViewById(R.id.close_dialog);
					String imageUrl = message.getImageUrl();
					String text = message.getText();
					// Text, button label and image are filled only for type "busi"; other types
					// still get the dialog with the layout's defaults, plus a warning log.
					if (message.getType().equals("busi")) {
						if (text.length() > 0) {
							contentText.setText(text);
						}
						if (actionType.length() > 0) {
							// Action type "1" and "2" pick one of two button labels; any other
							// non-empty value keeps the layout's text.
							if (actionType.equals("1")) {
								rechargeText.setText("\u53bb\u5145\u503c");
							} else if (actionType.equals("2")) {
								rechargeText.setText("\u589e\u503c\u4e1a\u52a1");
							}
						}
						if (imageUrl.length() > 0) {
							ImageLoader.getInstance();
							// A cached drawable is converted to a bitmap, passed through
							// BitmapUtil.transform and set at once; otherwise PushImageCallback
							// receives the loaded image for this view.
							Drawable drawable = ImageLoader.getCachedDrawable(imageUrl);
							if (drawable != null) {
								imageView.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.transform(BitmapUtil.toBitmap(drawable))));
							} else {
								// 缓存中没有图片时异步加载
								ImageLoader.getInstance().loadImage(imageUrl, imageUrl, new PushImageCallback(service, imageView));
							}
						}
					} else {
						AppLog.warn("pushMessage is empty...");
					}
					// The batch id goes to both the action button and cancel listeners; the close
					// view gets only the service and the dialog.
					actionButton.setOnClickListener(new PushButtonListener(service, dialog, batchId));
					closeView.setOnClickListener(new PushCloseListener(service, dialog));
					dialog.setOnCancelListener(new PushCancelListener(service, batchId));
					// 系统级弹窗
					dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					dialog.show();
					PushStore.saveShownId("" + message.getId());
					msgSum--;
					msgBusi--;
				}
				editor.putInt("msg_sum", msgSum);
				editor.putInt("msgbusi", msgBusi);
				editor.putInt("msgid", message.getId());
				// commit() writes synchronously, so the new counts are stored before the
				// application is asked to refresh its unread count.
				editor.commit();
				MaxApplication.getInstance().refreshUnreadCount();
			} else {
				AppLog.debug("\u65e0\u66f4\u65b0\u6d88\u606f");
			}
			service.busy = false;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns no binder, so the service can only be started, not bound.
		return null;
	}
	
	@Override
	public void onDestroy() {
		AppLog.info("BackstageService------------onDestroy");
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppLog.info("BackstageService------------onStartCommand");
		// Each start command spawns a fresh thread. START_REDELIVER_INTENT asks the system to
		// restart the service and redeliver the last intent if the process is killed.
		new Thread(new ServiceRunnable(this)).start();
		return START_REDELIVER_INTENT;
	}


}
