/*
 * Handles UserRegisterApp clicks. The checkbox flips the activity's agreementChecked flag and
 * swaps its own image. The terms link opens HBUpdateWebView with url and title extras, and the
 * has-account button opens the login screen for a result.
 */
package com.galrotor.bakapp.acc;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.sys.HBUpdateWebView;
import com.galrotor.bakapp.ui.MessageToast;

/**
 * 注册界面的点击：注册、同意条款、查看条款、已有账号去登录
 */
class RegisterClickListener implements View.OnClickListener {
	final UserRegisterApp app;

	RegisterClickListener(UserRegisterApp userRegisterApp) {
		app = userRegisterApp;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.manually_register:
			// Nothing is sent until the terms are accepted; until then only a toast appears.
			if (app.agreementChecked) {
				UserRegisterApp.registerPhone(app);
			} else {
				new MessageToast(app, "请先阅读并同意服务条款。");
			}
			break;
		case R.id.server_check_box:
			app.agreementChecked = !app.agreementChecked;
			((ImageView) v).setImageResource(app.agreementChecked
					? R.drawable.register_check_on : R.drawable.register_check_off);
			break;
		case R.id.services_link: {
			Intent intent = new Intent(app, HBUpdateWebView.class);
			intent.putExtra("url", "E12");
			intent.putExtra("title", "使用条款");
			app.startActivity(intent);
			break;
		}
		case R.id.btn_hasacc:
			// 登录成功时 onActivityResult 把 RESULT_OK 交回主界面
			app.startActivityForResult(new Intent(app, UserLoginApp.class), 1);
			break;
		default:
			break;
		}
	}
}
