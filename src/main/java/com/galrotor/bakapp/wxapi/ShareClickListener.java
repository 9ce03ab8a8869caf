/*
 * Routes clicks on the share menu by the view's tag, a drawable resource ID parsed from its string
 * form. The four feed targets set activity.shareType to a value from 0 to 3. Each then shares at
 * once if share info is loaded, or otherwise requests it with a code specific to that target.
 * Other tags start a QQ share, open the share link in a web page, or open the invite screen; tags
 * that match no case do nothing.
 */
package com.galrotor.bakapp.wxapi;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.AppLog;
import com.galrotor.bakapp.R;
import com.galrotor.bakapp.call.MaxInviteFriend;
import com.galrotor.bakapp.sys.HBUpdateWebView;
import com.galrotor.bakapp.util.PhoneValidator;

class ShareClickListener implements View.OnClickListener {

	final WXEntryActivity activity;

	ShareClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (PhoneValidator.parseNumber(view.getTag() + "")) {
		case R.drawable.share_to_max_friend:
			// shareType is set before either branch, so share and getShare both see the chosen
			// target.
			activity.shareType = 0;
			if (activity.shareInfoLoaded) {
				activity.share();
			} else {
				activity.getShare("8");
			}
			break;
		case R.drawable.share_to_max_friend_circle:
			activity.shareType = 1;
			if (activity.shareInfoLoaded) {
				activity.share();
			} else {
				activity.getShare("9");
			}
			break;
		case R.drawable.share_to_tengxun:
			activity.shareType = 2;
			if (activity.shareInfoLoaded) {
				activity.share();
			} else {
				activity.getShare("4");
			}
			break;
		case R.drawable.share_to_sina:
			activity.shareType = 3;
			if (activity.shareInfoLoaded) {
				activity.share();
			} else {
				activity.getShare("7");
			}
			break;
		case R.drawable.share_to_qq_friend:
			activity.shareToQQFriend();
			break;
		case R.drawable.share_to_link:
			// Uses the loaded share URL when available, otherwise the default one, and opens it in
			// HBUpdateWebView with "title" and "url" extras. Both branches of the title choice
			// read the same string resource.
			String url = "";
			if (activity.shareInfoLoaded) {
				url = activity.getShareUrl();
			} else {
				url = activity.getDefaultShareUrl();
			}
			AppLog.d("新浪分享" + "url", url);
			Intent intent = new Intent(activity, HBUpdateWebView.class);
			String title = "";
			title = activity.shareInfoLoaded ? activity.getString(R.string.menu_twitte) : activity
					.getString(R.string.menu_twitte);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			activity.startActivity(intent);
			break;
		case R.drawable.invite_friend:
			activity.startActivity(new Intent(activity, MaxInviteFriend.class));
			break;
		}
	}

}
