/*
 * Plain holder for the views of one number row in the contact detail screen, plus the row id. It
 * has no behavior, and every field except detail can be reassigned.
 */
package com.galrotor.bakapp.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 联系人详情中一个号码的一行：号码、归属地、呼叫区和短信按钮；id 为 4098 加号码的序号
 */
class PhoneViewHolder {
	final MaxContactDetail detail;
	int id;
	View line;
	TextView tipsText;
	TextView phoneText;
	TextView areaText;
	View callLayout;
	ImageView smsButton;
	/** 归属地已查到并显示 */
	boolean bound;

	PhoneViewHolder(MaxContactDetail detail) {
		this.detail = detail;
	}
}
