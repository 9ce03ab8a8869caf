/*
 * Click listener for the secretary screen. The title bar's left area finishes the activity, the
 * right text opens VIPServices, and the advice button opens FeedBackApp. Other ids are ignored.
 */
package com.galrotor.bakapp.call;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.acc.FeedBackApp;
import com.galrotor.bakapp.acc.VIPServices;

/**
 * 小秘书界面的点击：返回；立即开通（VIP专享的开通服务界面）；意见反馈（反馈界面）
 */
class SecretaryClickListener implements View.OnClickListener {
	final SecretaryActivity activity;

	SecretaryClickListener(SecretaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.btn_right_txt:
			// The new screen opens on top of this one, which stays in the back stack.
			activity.startActivity(new Intent(activity, VIPServices.class));
			break;
		case R.id.btn_advice:
			activity.startActivity(new Intent(activity, FeedBackApp.class));
			break;
		default:
			break;
		}
	}
}
