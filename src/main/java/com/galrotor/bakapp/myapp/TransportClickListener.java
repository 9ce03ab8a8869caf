/*
 * Routes each click on the ticket-grabbing screen by view id. Starting a call passes the chosen
 * number and the state of both switches to LoopCallService as intent extras.
 */
package com.galrotor.bakapp.myapp;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.call.MaxInviteFriend;
import com.galrotor.bakapp.ui.MessageToast;

/**
 * 一键抢票界面的点击：返回、订票说明、选择号码、两个开关、开始拨号、分享
 */
class TransportClickListener implements View.OnClickListener {
	final SpringTransportApp app;

	TransportClickListener(SpringTransportApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			app.finish();
			break;
		case R.id.btn_right_txt:
		case R.id.tips_for_help:
			app.startActivity(new Intent(app, TipsHelpActivity.class));
			break;
		case R.id.phone_number:
			// The dialog is stored on the activity so it stays reachable after this click.
			app.phoneDialog = SpringTransportApp.createPhoneDialog(app);
			app.phoneDialog.show();
			break;
		case R.id.choice_for_call_way:
		case R.id.choice_for_response_way:
			// Each switch keeps its on/off state as a Boolean tag, which must already be set. The
			// tag is flipped here and read again at start_call.
			ImageView choice = (ImageView) v;
			boolean on = !(Boolean) choice.getTag();
			choice.setTag(on);
			choice.setBackgroundResource(on ? R.drawable.fastcall_open : R.drawable.fastcall_close);
			break;
		case R.id.start_call:
			String number = app.phoneNumberView.getText().toString().trim();
			// The checks run in order: an empty number stops first, then an exhausted quota. The
			// service starts only when both checks pass.
			if (number.length() == 0) {
				new MessageToast(app, "请先选择订票电话");
			} else if (!SpringTransportApp.hasTicketQuota()) {
				new MessageToast(app, "您的一键抢票次数已用完");
			} else {
				Intent service = new Intent(app, LoopCallService.class);
				service.putExtra("phone_number", number);
				service.putExtra("call_way", (Boolean) app.callWayChoice.getTag());
				service.putExtra("response_way", (Boolean) app.responseWayChoice.getTag());
				app.startService(service);
			}
			break;
		case R.id.shared_friends:
			// 邀请好友界面，带上分享的文字
			Intent share = new Intent(app, MaxInviteFriend.class);
			share.putExtra("sendText", "春运订票电话难打通？用“一键抢票”自动重拨订票电话，接通即停。");
			app.startActivity(share);
			break;
		default:
			break;
		}
	}
}
