/*
 * Filter-bar tab listener. Type region shows the region popup and any other type shows the
 * category popup, both dropping down under favorWidget.
 */
package com.galrotor.bakapp.dianpin;

import android.view.View;

import com.galrotor.bakapp.view.DPWidgetListener;

/**
 * 筛选栏：地区标签打开地区弹窗，分类标签打开分类弹窗（弹窗建好之前不理会）
 */
class FilterTabListener implements DPWidgetListener {
	final CityFavorActivity activity;

	FilterTabListener(CityFavorActivity activity) {
		this.activity = activity;
	}

	public void onTabClick(View tab, String tabType) {
		if (activity.regionPopup == null) return;
		("region".equals(tabType) ? activity.regionPopup : activity.categoryPopup).showAsDropDown(activity.favorWidget);
	}
}
