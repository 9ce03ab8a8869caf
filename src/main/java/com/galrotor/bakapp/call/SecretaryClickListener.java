package com.galrotor.bakapp.call;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.ui.MessageToast;

/**
 * 小秘书界面的点击：返回；立即开通（VIP专享的开通服务界面）；意见反馈（反馈界面）
 */
class SecretaryClickListener implements View.OnClickListener {
	final SecretaryActivity activity;

	SecretaryClickListener(SecretaryActivity activity) {
		this.activity = activity;
	}

	/** 按类名打开界面，界面不存在时提示 */
	private void open(String className) {
		try {
			Intent intent = new Intent();
			intent.setClassName(activity, className);
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			new MessageToast(activity, "该功能暂未开放");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.btn_right_txt:
			open("com.galrotor.bakapp.acc.VIPServices");
			break;
		case R.id.btn_advice:
			open("com.galrotor.bakapp.acc.FeedBackApp");
			break;
		default:
			break;
		}
	}
}
