/*
 * Holds the views and type of one filter-bar tab, kept as the tab's tag.
 */
package com.game.app.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 筛选栏一个下拉标签的各个视图和它的类型（"region" 或 "category"）
 */
public class TabItemHolder {
	public TextView tabText;
	public ImageView arrowImage;
	public ImageView tabImage;
	public String tabType;
}
