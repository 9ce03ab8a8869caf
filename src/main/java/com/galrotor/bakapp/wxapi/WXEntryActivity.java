/*
 * Share screen: builds a grid of share targets, fetches share content from the server and sends it
 * to WeChat, Tencent Weibo or QQ. A target click calls getShare, which runs a ShareInfoResponse on
 * its own thread; ShareInfoHandler stores the reply in this activity's package-private fields and
 * calls share(), which routes by shareType. Weibo needs a saved token for the current account, or
 * it first goes through HBTencentWebView with request code 2 and continues in onActivityResult.
 * The activity also handles WeChat's callbacks: handleIntent in onCreate leads to onResp, which
 * shows the outcome.
 */
package com.galrotor.bakapp.wxapi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.ui.MessageToast;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.view.TextListView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.weibo.f.a_2;

import handbbV5.max.net.ShareInfoResponse;
import sqw.max.data.account.AccountInfo;
import sqw.max.net.ServerConnection;

/**
 * 分享有礼：分享到微信好友、朋友圈、腾讯微博、QQ 好友，打开分享链接，邀请好友；也收微信的分享结果
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	/** 各分享目标的图标，也是格子的 tag（ShareClickListener 按它分辨） */
	private static final int[] TARGETS = { R.drawable.share_to_max_friend, R.drawable.share_to_max_friend_circle,
			R.drawable.share_to_tengxun, R.drawable.share_to_qq_friend, R.drawable.share_to_link, R.drawable.invite_friend };

	IWXAPI wxApi;
	LoadingDialog loadingDialog;
	Dialog errorDialog;
	TextListView titleView;
	/** 0 微信好友、1 朋友圈、2 腾讯微博 */
	int shareType;
	/**
	 * resultReceived is cleared in getShare and set by ShareInfoHandler; shareInfoLoaded is set in
	 * share() and picks the QQ link; hasShareTitles is set when titles are present.
	 */
	boolean resultReceived, shareInfoLoaded, hasShareTitles;
	String shareContent, shareUrl, shareImage, shareSummary, shareTitles;
	/**
	 * Created with this activity, so share results are delivered to the thread that builds the
	 * activity.
	 */
	Handler handler = new ShareInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_layout);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.menu_twitte);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new FinishClickListener(this));
		// 本地的分享说明；取到服务器的标题后加在它们前面
		shareTitles = getString(R.string.share_titles);
		titleView = (TextListView) findViewById(R.id.share_titles);
		titleView.setItems(shareTitles.split(";"));
		titleView.refresh();
		// The array must have at least as many entries as TARGETS, or names[i] throws.
		String[] names = getResources().getStringArray(R.array.share_targets);
		ViewGroup grid = (ViewGroup) findViewById(R.id.share_grid);
		View.OnClickListener listener = new ShareClickListener(this);
		for (int i = 0; i < TARGETS.length; i++) {
			TextView cell = (TextView) getLayoutInflater().inflate(R.layout.share_item, grid, false);
			cell.setText(names[i]);
			cell.setCompoundDrawablesWithIntrinsicBounds(0, TARGETS[i], 0, 0);
			// The icon id doubles as the tag that tells the shared listener which target was
			// tapped.
			cell.setTag(TARGETS[i]);
			cell.setOnClickListener(listener);
			grid.addView(cell);
		}
		wxApi = WXAPIFactory.createWXAPI(this, AppIdProvider.getWxAppId(getPackageName()));
		// The app is registered before handleIntent so that responses from WeChat can be handled.
		wxApi.registerApp(AppIdProvider.getWxAppId(getPackageName()));
		wxApi.handleIntent(getIntent(), this);
	}

	/** 向服务器取分享内容（code 为分享目标），结果由 ShareInfoHandler 收 */
	void getShare(String code) {
		resultReceived = false;
		// Replaces any earlier dialog; its dismiss listener is added right after.
		loadingDialog = DialogUtil.createLoadingDialog(this, false, "正在获取分享内容...", true, true);
		loadingDialog.setOnDismissListener(new DismissFinishListener(this));
		// The worker reports back through handler, with the result as a ShareInfoResponse.
		new Thread(new ShareInfoResponse(handler, code)).start();
	}

	boolean isLoadingShowing() {
		// False before the first getShare, when no dialog exists yet.
		return loadingDialog != null && loadingDialog.isShowing();
	}

	String getShareUrl() {
		return shareUrl;
	}

	/** 还没取到分享内容时的链接：服务器上的分享页 */
	String getDefaultShareUrl() {
		return ServerConnection.getServerUrl() + "share.htm";
	}

	/** 把取到的分享内容分享到 shareType 所指的地方 */
	void share() {
		shareInfoLoaded = true;
		// shareType 2 goes to Weibo, 0 and 1 go to WeChat; any value above 2 makes this do
		// nothing.
		if (shareType == 2) {
			a_2 token = TenxunPrefs.loadToken(this);
			// The saved token is used only if its h() value is not empty and it was saved for the
			// phone of the signed-in account; otherwise the user authorises again.
			if (token.h().length() > 0 && AccountInfo.getPhone().equals(TenxunPrefs.loadUserPhone(this))) {
				openWeiboText();
			} else {
				// 先到腾讯微博授权，授权页以结果码 2 带回 oauth
				startActivityForResult(new Intent(this, HBTencentWebView.class), 2);
			}
		} else if (shareType < 2) {
			WXWebpageObject page = new WXWebpageObject();
			page.webpageUrl = shareUrl;
			WXMediaMessage message = new WXMediaMessage(page);
			message.title = shareContent;
			message.description = shareSummary;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the request's transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = message;
			// shareType 0 sends to a chat, 1 to the timeline.
			req.scene = shareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
			wxApi.sendReq(req);
		}
	}

	void shareToQQFriend() {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", getString(R.string.menu_twitte));
		params.putString("summary", shareSummary);
		// Before any share content has loaded, the server's default share page is used; summary
		// and image stay as they are, which may still be unset.
		params.putString("targetUrl", shareInfoLoaded ? getShareUrl() : getDefaultShareUrl());
		params.putString("imageUrl", shareImage);
		Tencent.createInstance(AppIdProvider.getQqAppId(getPackageName()), this).shareToQQ(this, params,
				new QQShareListener(this));
	}

	/** 腾讯微博的发送页，内容为分享文字和链接 */
	private void openWeiboText() {
		startActivity(new Intent(this, HBTencenContentText.class).putExtra("content", shareContent + " " + shareUrl));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the Weibo authorisation request with result code 2 goes on; a cancelled
		// authorisation does nothing.
		if (requestCode == 2 && resultCode == 2) {
			// The token is saved before opening the editor, which loads it again when sending.
			TenxunPrefs.saveToken(this, (a_2) data.getSerializableExtra("oauth"));
			openWeiboText();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Any code other than ERR_OK, including a user cancel, is reported as a failure.
		new MessageToast(this, resp.errCode == BaseResp.ErrCode.ERR_OK ? "分享成功" : "分享失败");
	}
}
