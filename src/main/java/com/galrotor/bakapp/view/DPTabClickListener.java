/*
 * Handles a tap on one filter-bar tab: clears every tab's highlight through the widget, highlights
 * the tapped one and passes its type to the widget's listener.
 */
package com.galrotor.bakapp.view;

import android.view.View;

import com.game.app.holder.TabItemHolder;
import com.galrotor.bakapp.R;

/**
 * 筛选栏标签点击：只高亮这一个（箭头朝上、显出下划线、橙字），告诉监听者点的是地区还是分类
 */
class DPTabClickListener implements View.OnClickListener {
	final DPWidget widget;

	DPTabClickListener(DPWidget widget) {
		this.widget = widget;
	}

	public void onClick(View v) {
		// Runs before the new highlight is applied, so only the tapped tab ends up highlighted.
		widget.resetTabs();
		// Each tab view must carry its TabItemHolder as its tag, or this cast fails.
		TabItemHolder h = (TabItemHolder) v.getTag();
		h.arrowImage.setBackgroundResource(R.drawable.arrow_up2);
		h.tabImage.setVisibility(View.VISIBLE);
		h.tabText.setTextColor(0xffff6300);
		widget.listener.onTabClick(v, h.tabType);
	}
}
