/*
 * Either uploads the phone's contacts or only asks how many are backed up, depending on the backup
 * flag. It then posts the server's count or a failure text. When uploading, it reads
 * CacheManager's contacts, loading them on this task's thread first if the cache is empty. The
 * contacts are joined into one string, with a newline between people. In query mode the contacts
 * field is sent as an empty string.
 */
package sqw.max.task;

import android.os.Handler;
import android.text.TextUtils;

import com.galrotor.bakapp.tools.CacheManager;
import com.galrotor.bakapp.util.ContactInfo;

import org.json.JSONObject;

import sqw.max.MaxApplication;
import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 通讯备份（"backup"）：backup 为 true 时把手机通讯录（CacheManager 的缓存，空时先读取）的姓名和号码交给服务器，
 * 否则只问服务器已备份几人。成功发 BACKUP_OK，arg1 为服务器上备份的人数；失败发 BACKUP_FAIL，obj 为提示文字。
 */
public class ContactsBackupTask implements Runnable {
	public static final int BACKUP_OK = 4674;
	public static final int BACKUP_FAIL = 4675;

	private final Handler handler;
	private final boolean backup;

	public ContactsBackupTask(Handler handler, boolean backup) {
		this.handler = handler;
		this.backup = backup;
	}

	public void run() {
		try {
			// 每人一行：姓名\t号码,号码
			StringBuilder contacts = new StringBuilder();
			if (backup) {
				CacheManager cache = CacheManager.getInstance(MaxApplication.getInstance());
				// cache.run() loads on the current thread, so the upload waits for it. If the
				// device has no contacts, the load is repeated on every run.
				if (cache.getContacts().isEmpty()) {
					cache.run();
				}
				for (ContactInfo info : cache.getContacts()) {
					if (contacts.length() > 0) contacts.append('\n');
					// For example, a contact named Li with numbers 123 and 456 gives Li, a tab,
					// then 123,456. A contact with no numbers ends right after the tab.
					contacts.append(info.name).append('\t').append(TextUtils.join(",", info.numbers));
				}
			}
			JSONObject reply = ServerConnection.post("backup", "account", AccountInfo.getAccount(),
					"password", AccountInfo.getPassword(), "contacts", contacts.toString());
			if (reply.optInt("code", -1) == 0) {
				// The count goes in arg1 and is 0 when absent. obj stays null on success.
				handler.sendMessage(handler.obtainMessage(BACKUP_OK, reply.optInt("count"), 0));
			} else {
				handler.sendMessage(handler.obtainMessage(BACKUP_FAIL, reply.optString("msg")));
			}
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(BACKUP_FAIL, ServerConnection.NETWORK_ERROR));
		}
	}
}
