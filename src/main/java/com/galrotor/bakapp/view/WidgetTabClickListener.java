/*
 * Switches between two tabs: resets both tab styles, highlights the tapped one, then swaps the
 * content area to that tab's page.
 */
package com.galrotor.bakapp.view;

import android.view.View;

import com.galrotor.bakapp.R;

/**
 * 两个标签的切换：点中的标签变红并显示下划线，内容区换成对应页
 */
class WidgetTabClickListener implements View.OnClickListener {
	final MyWidget widget;

	WidgetTabClickListener(MyWidget myWidget) {
		widget = myWidget;
	}

	@Override
	public void onClick(View v) {
		// Clears both tabs first, so only the tapped one is red with its underline.
		widget.resetColors();
		View page = null;
		switch (v.getId()) {
		case R.id.first_layout:
			widget.firstTextView.setTextColor(0xffff0000);
			widget.firstImage.setVisibility(View.VISIBLE);
			page = widget.firstPage;
			break;
		case R.id.second_layout:
			widget.secondTextView.setTextColor(0xffff0000);
			widget.secondImage.setVisibility(View.VISIBLE);
			page = widget.secondPage;
			break;
		}
		// Removing the old page first also frees the chosen page from its earlier parent; addView
		// throws if a view still has a parent.
		widget.contentView.removeAllViews();
		// An unknown id leaves page null, so the content area is simply left empty.
		if (page != null) {
			widget.contentView.addView(page);
		}
	}
}
