package com.galrotor.bakapp.wxapi;

import android.os.Handler;
import android.os.Message;

import com.galrotor.bakapp.util.MessageDialog;

import handbbV5.max.net.ShareInfoResponse;

/**
 * Receives the share-info result (what 4704) for WXEntryActivity, updates the activity's share
 * fields and titles, and then starts the share, or shows an error dialog on failure.
 */
class ShareInfoHandler extends Handler {

	final WXEntryActivity activity;

	ShareInfoHandler(WXEntryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with any other what are ignored.
		if (msg.what == 4704) {
			if (activity.isLoadingShowing()) {
				activity.loadingDialog.dismiss();
			}
			ShareInfoResponse response = (ShareInfoResponse) msg.obj;
			// Set whether the request worked or not, marking that an answer has come back.
			activity.resultReceived = true;
			if (response.isOk()) {
				activity.shareContent = response.shareContent;
				activity.shareUrl = response.shareUrl;
				activity.shareImage = response.shareImage;
				activity.shareSummary = response.shareSummary;

				// onCreate fills shareTitles from a resource, so normally the else branch runs.
				if (activity.shareTitles == null) {
					activity.shareTitles = response.shareTitles;
					if (activity.shareTitles != null) {
						activity.hasShareTitles = true;
					}
				} else {
					// 加入新的分享标题
					activity.hasShareTitles = true;
					// The server's titles go in front of the local ones: server "A;B" and local
					// "C" give the items A, B, C. activity.shareTitles itself is not changed, so a
					// later response again builds on the local list alone.
					response.shareTitles += ";";
					response.shareTitles += activity.shareTitles;
					String[] titles = response.shareTitles.split(";");
					activity.titleView.setItems(titles);
					activity.titleView.refresh();
				}

				// Runs only after the share fields above are set, because share() reads them.
				activity.share();

			} else {
				activity.errorDialog = new MessageDialog(activity,
						response.getMessage());
				activity.errorDialog
						.setOnDismissListener(new ErrorDismissListener(this));
			}
		}
	}

}
