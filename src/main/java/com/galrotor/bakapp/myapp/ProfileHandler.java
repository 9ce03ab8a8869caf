/*
 * Fills the profile screen from the result of ProfileTask. On PROFILE_FAIL it resets the title and
 * shows the server text carried in msg.obj. On PROFILE_OK it reads every field from the message
 * Bundle, updates the views, draws the level progress and rebuilds the detail rows. Other codes
 * are ignored.
 */
package com.galrotor.bakapp.myapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.util.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;

import sqw.max.task.ProfileTask;

/**
 * 个人资料的回调：等级、余额、本期消费、绑定手机、等级格和详细条目；失败时提示服务器的话
 */
class ProfileHandler extends Handler {
	final Profile profile;

	ProfileHandler(Profile profile) {
		this.profile = profile;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ProfileTask.PROFILE_FAIL) {
			profile.titleView.setText(R.string.profile_title);
			new MessageDialog(profile, (String) msg.obj);
			return;
		}
		if (msg.what != ProfileTask.PROFILE_OK) {
			return;
		}
		Bundle data = msg.getData();
		profile.titleView.setText(R.string.profile_title);
		profile.currentLevelView.setText(data.getString("levelname"));
		// Balance and spending are shown as the Bundle strings with 元 appended.
		profile.leaveMoneyView.setText(data.getString("balance") + "元");
		profile.presentMoneyView.setText(data.getString("spent") + "元");
		String phone = data.getString("phone");
		// An empty phone string shows 未绑定 instead.
		profile.bindPhoneView.setText(phone.length() > 0 ? phone : "未绑定");
		Profile.buildProgress(profile, data.getInt("level"));

		// 详细条目：每行“名称：值”，点击看说明
		ArrayList<String> names = data.getStringArrayList("names");
		// names, values and notes are parallel lists, and the loop reads all three at each index
		// up to names.size().
		ArrayList<String> values = data.getStringArrayList("values");
		ArrayList<String> notes = data.getStringArrayList("notes");
		HashMap<String, String> details = new HashMap<String, String>();
		// Old rows are removed first, so a repeated result does not add duplicate rows.
		profile.detailsLayout.removeAllViews();
		for (int i = 0; i < names.size(); i++) {
			TextView row = (TextView) profile.getLayoutInflater()
					.inflate(R.layout.profile_detail_item, profile.detailsLayout, false);
			row.setText(names.get(i) + "：" + values.get(i));
			// The name becomes the tag that DetailClickListener uses as its key into details.
			row.setTag(names.get(i));
			row.setOnClickListener(profile.clickListener);
			profile.detailsLayout.addView(row);
			details.put(names.get(i), notes.get(i));
		}
		// items and details are replaced only after every row has been built.
		profile.items = names;
		profile.details = details;
	}
}
