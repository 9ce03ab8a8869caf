/*
 * TimerTask runs off the UI thread, so this posts the arrow animation's start to the profile's
 * handler instead of starting it directly.
 */
package com.galrotor.bakapp.myapp;

import java.util.TimerTask;

/**
 * 打开个人资料 500 毫秒后在界面线程上播一次下拉箭头的动画
 */
class ProfileTimerTask extends TimerTask {
	final Profile profile;

	ProfileTimerTask(Profile profile) {
		this.profile = profile;
	}

	@Override
	public void run() {
		profile.handler.post(profile.arrowAnimation::start);
	}
}
