/*
 * Handles the profile screen buttons by view id. The title bar finishes the screen, and the arrow
 * shows or hides the details layout. Unbind phone opens the phone-binding screen, and charge opens
 * recharge for oneself.
 */
package com.galrotor.bakapp.myapp;

import android.content.Intent;
import android.view.View;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.acc.BindPhoneNumber;
import com.galrotor.bakapp.fill.SQWTenPayFill;

/**
 * 个人资料的按钮：返回；下拉箭头展开收起详细条目；更换绑定手机；充值
 */
class NavClickListener implements View.OnClickListener {
	final Profile profile;

	NavClickListener(Profile profile) {
		this.profile = profile;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			profile.finish();
			break;
		case R.id.btn_right_with_backage:
			// The layout toggles between VISIBLE and GONE. INVISIBLE counts as hidden, so it
			// becomes VISIBLE.
			boolean shown = profile.detailsLayout.getVisibility() == View.VISIBLE;
			profile.detailsLayout.setVisibility(shown ? View.GONE : View.VISIBLE);
			// Calling stop before start restarts the arrow animation from its first frame on each
			// tap.
			profile.arrowAnimation.stop();
			profile.arrowAnimation.start();
			break;
		case R.id.unbind_phone:
			profile.startActivity(new Intent(profile, BindPhoneNumber.class));
			break;
		case R.id.btn_charge:
			// 给自己充值
			profile.startActivity(new Intent(profile, SQWTenPayFill.class).putExtra("CHARGE_SELF", true));
			break;
		default:
			break;
		}
	}
}
