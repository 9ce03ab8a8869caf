/*
 * Screen for writing and sending a Tencent Weibo post. onCreate fills the editor from the
 * "content" extra and wires the close and send buttons. send posts the text on a worker thread
 * using the saved token, and showResult, back on the UI thread, closes the screen on success or
 * shows the server's message on failure.
 */
package com.galrotor.bakapp.wxapi;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.ui.MessageToast;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.util.MessageDialog;
import com.tencent.weibo.api.TAPI;

import org.json.JSONObject;

/**
 * 腾讯微博发送页：编辑分享内容（extra content），用保存的授权发出
 */
public class HBTencenContentText extends BaseActivity {

	private EditText contentEdit;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tencent_content_text);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.share_weibo_title);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new CloseClickListener(this));
		TextView sendButton = (TextView) findViewById(R.id.btn_right_txt);
		sendButton.setText(R.string.share_weibo_send);
		sendButton.setOnClickListener(new ContentTextClickListener(this));
		contentEdit = (EditText) findViewById(R.id.weibo_content);
		// A missing extra gives null, which leaves the editor empty.
		contentEdit.setText(getIntent().getStringExtra("content"));
	}

	/** 发一条微博；成功后提示并关闭，失败显示原因 */
	void send() {
		// Read on the UI thread before the worker starts, since the worker must not touch views.
		final String text = contentEdit.getText().toString();
		loadingDialog = DialogUtil.createLoadingDialog(this, false, "正在发送...", true, false);
		new Thread() {
			@Override
			public void run() {
				// The reply is sent as "json", with a fixed loopback address given as the client
				// IP.
				final String reply = new TAPI("2.a").add(TenxunPrefs.loadToken(HBTencenContentText.this), "json", text,
						"127.0.0.1");
				// The result goes back to the UI thread because showResult dismisses dialogs and
				// may finish the activity.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showResult(reply);
					}
				});
			}
		}.start();
	}

	private void showResult(String reply) {
		loadingDialog.dismiss();
		JSONObject result;
		// A null reply or one that is not JSON ends up in the catch and becomes an empty object,
		// which has no "ret" and so counts as a failure with an empty message.
		try {
			result = new JSONObject(reply);
		} catch (Exception e) {
			result = new JSONObject();
		}
		// Success only when ret is exactly 0; a missing ret reads as -1.
		if (result.optInt("ret", -1) == 0) {
			new MessageToast(this, "分享成功");
			finish();
		} else {
			new MessageDialog(this, "发送失败 " + result.optString("msg"));
		}
	}
}
