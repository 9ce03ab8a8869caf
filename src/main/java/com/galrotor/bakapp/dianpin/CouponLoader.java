/*
 * Background thread for one coupon load with the given params and sort. Callers create and start a
 * new instance for each load, as FavorMessageHandler does on retry.
 */
package com.galrotor.bakapp.dianpin;

import java.util.HashMap;

/**
 * 在后台取优惠券（sort 2 为最热优惠，否则为全城优惠），取完发 what = sort 给界面。
 * 城市载入时（cityLoad）的全城优惠先取该城市的地区和（第一次时）分类，消息的 arg1 为 1。
 * 各次载入锁住 activity 依次进行，界面用这些数据时（FavorMessageHandler）也锁住它
 */
class CouponLoader extends Thread {
	final CityFavorActivity activity;
	final HashMap params;
	final int sort;
	final boolean cityLoad;

	CouponLoader(CityFavorActivity activity, HashMap params, int sort, boolean cityLoad) {
		this.activity = activity;
		this.params = params;
		this.sort = sort;
		this.cityLoad = cityLoad;
	}

	public void run() {
		synchronized (activity) {
			load();
		}
	}

	private void load() {
		// popups is true only for a city load with sort 1. For example, sort 2 with cityLoad true
		// skips regions and categories and sends arg1 0.
		boolean popups = cityLoad && sort == 1;
		if (popups) {
			activity.loadRegions((String) params.get("city"));
			// Categories load only while the list is empty, so later city loads keep the first
			// set.
			if (activity.categories.isEmpty()) activity.loadCategories();
		}
		activity.loadCoupons(params, sort);
		// 排在 loadCoupons 出错时发出的 6、7 之前，让重取或失败提示在后
		activity.handler.sendMessageAtFrontOfQueue(activity.handler.obtainMessage(sort, popups ? 1 : 0, 0));
	}
}
