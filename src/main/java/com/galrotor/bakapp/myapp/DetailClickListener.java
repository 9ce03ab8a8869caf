/*
 * Shows the note for a tapped profile detail row. The row's tag, which is its name, is the key
 * into profile.details. The note found is kept in cachedText and shown in a MessageDialog.
 */
package com.galrotor.bakapp.myapp;

import android.view.View;

import com.galrotor.bakapp.util.MessageDialog;

/**
 * 个人资料详细条目的点击：显示该条的说明
 */
class DetailClickListener implements View.OnClickListener {
	final Profile profile;

	DetailClickListener(Profile profile) {
		this.profile = profile;
	}

	@Override
	public void onClick(View v) {
		profile.cachedText = (String) profile.details.get(v.getTag());
		new MessageDialog(profile, profile.cachedText);
	}
}
