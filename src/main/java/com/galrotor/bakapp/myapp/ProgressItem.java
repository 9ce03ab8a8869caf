/*
 * Holds the three views of one level-progress cell, tied to its profile.
 */
package com.galrotor.bakapp.myapp;

import android.view.View;

/**
 * 等级进度的一格：分隔线、已达部分、未达部分
 */
class ProgressItem {
	final Profile profile;
	View line;
	View fill;
	View blank;

	ProgressItem(Profile profile) {
		this.profile = profile;
	}
}
