/*
 * Shows the profile's loading state, then starts ProfileTask on a new thread; the task reports
 * back through the profile's handler.
 */
package com.galrotor.bakapp.myapp;

import com.galrotor.bakapp.util.RefreshCallback;

import sqw.max.task.ProfileTask;

/**
 * 个人资料的重新获取：先显示“获取中”，再向服务器取
 */
class ProfileRefreshCallback implements RefreshCallback {
	final Profile profile;

	ProfileRefreshCallback(Profile profile) {
		this.profile = profile;
	}

	@Override
	public void refresh() {
		profile.showLoadingState();
		new Thread(new ProfileTask(profile.handler)).start();
	}
}
