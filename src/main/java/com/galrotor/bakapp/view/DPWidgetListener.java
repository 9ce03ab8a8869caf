package com.galrotor.bakapp.view;

import android.view.View;

/**
 * 筛选栏的一个下拉标签被点了（tabType 为 "region" 或 "category"）
 */
public interface DPWidgetListener {
	void onTabClick(View tab, String tabType);
}
