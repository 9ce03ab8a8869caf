/*
 * Screen that runs ContactsBackupTask on a worker thread, either to count or to back up contacts,
 * and gets the reply through its own Handler callback. Each run opens a loading dialog, and
 * handleMessage closes it before showing the server count or an error dialog.
 */
package com.galrotor.bakapp.sys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.util.MessageDialog;

import sqw.max.task.ContactsBackupTask;

/**
 * 通讯备份：把手机通讯录备份到服务器；打开时和备份后显示服务器上备份的人数
 */
public class ContactsBackUpApp extends BaseActivity implements View.OnClickListener, Handler.Callback {
	private TextView countView;
	private LoadingDialog loadingDialog;
	private final Handler handler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_backup);
		((TextView) findViewById(R.id.tv_title)).setText("通讯备份");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(this);
		findViewById(R.id.backup_btn).setOnClickListener(this);
		countView = (TextView) findViewById(R.id.backup_count);
		// Runs a count-only query as soon as the screen opens.
		start(false, "正在查询...");
	}

	/** 备份（backup 为 false 时只查询人数） */
	private void start(boolean backup, String message) {
		// The dialog field is replaced on each start, so handleMessage dismisses the most recent
		// one.
		loadingDialog = DialogUtil.createLoadingDialog(this, false, message, true, true);
		new Thread(new ContactsBackupTask(handler, backup)).start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bar_left_layout) {
			finish();
		} else {
			// Only two views have this listener, so any click other than the back bar is the
			// backup button.
			start(true, "正在备份...");
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Closed for every reply. BACKUP_OK carries the server count in arg1; other codes carry a
		// message string in obj.
		loadingDialog.dismiss();
		if (msg.what == ContactsBackupTask.BACKUP_OK) {
			countView.setText("服务器上已备份" + msg.arg1 + "位联系人");
		} else {
			new MessageDialog(this, (String) msg.obj);
		}
		return true;
	}
}
