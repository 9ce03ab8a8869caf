/*
 * Shows the invite-friends screen and fetches the invite data in the background. onCreate creates
 * a loading dialog and fills in the title and the invite text. It then starts InviteRequestTask on
 * a new thread with handler, so results come back through InviteHandler on the main thread. loaded
 * starts false and is set through markLoaded.
 */
package com.galrotor.bakapp.call;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.view.TextListView;

import sqw.max.task.InviteRequestTask;

public class InviteFriendApp extends BaseActivity {
	private boolean flag = false;
	boolean loaded;
	private TextView inviteSmsText;
	TextListView textList;
	LoadingDialog loadingDialog;
	LoadingDialog confirmDialog;
	String title;
	String message;
	private String pendingText = "";

	private View.OnClickListener clickListener = new InviteClickListener(this);

	private Handler handler = new InviteHandler(this);

	/**
	 * Sets loaded and always returns true, so callers can use it inside a boolean expression.
	 */
	static boolean markLoaded(InviteFriendApp app) {
		app.loaded = true;
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.invitefriends_layout);
		// Reset on every creation, so a recreated screen counts as not loaded until markLoaded
		// runs again.
		loaded = false;
		loadingDialog = DialogUtil.createLoadingDialog(this, false,
				"数据正在加载...", true, true);
		loadingDialog.setOnDismissListener(new DismissListener(this));
		
		((TextView) this.findViewById(R.id.tv_title)).setText("邀请好友");
		this.findViewById(R.id.title_bar_left_layout).setOnClickListener(
				clickListener);
		inviteSmsText = (TextView) findViewById(R.id.invitesms_text);
		// The HTML font tag renders the amount in red inside the same text view.
		inviteSmsText.setText(Html.fromHtml("最高可获赠<font color=\"#ff0000\">51.5元</font>的话费奖励"));
		textList = (TextListView) findViewById(R.id.invite_textlist);
		findViewById(R.id.btn_invite).setOnClickListener(clickListener);

		// The request runs on its own thread; the task gets handler to deliver its result.
		new Thread(new InviteRequestTask(handler, "5", InviteRequestTask.INVITE_INFO)).start();
	}

}
