/*
 * Main-thread dispatcher for the coupon page. CouponLoader posts 1 and 2 with the sort as what,
 * and the page posts the other codes. Each case runs while holding the activity's monitor, so a
 * message waits while a background load holds it.
 */
package com.galrotor.bakapp.dianpin;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 优惠券页的消息：0 建界面、取券并定位；1、2 全城 / 最热优惠取回（arg1 为 1 时城市刚载入：建地区和分类弹窗，
 * 筛选复原）；3 定位的城市与当前不同；6 取券出错，重取（arg1 为 sort）；7 一再出错
 */
class FavorMessageHandler extends Handler {
	final CityFavorActivity activity;

	FavorMessageHandler(CityFavorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 后台载入（CouponLoader）写这些列表和地区表时不读
		synchronized (activity) {
			handle(msg);
		}
	}

	private void handle(Message msg) {
		CityFavorActivity a = activity;
		switch (msg.what) {
		case 0:
			a.initViews();
			a.locateCity();
			break;
		case 1:
			// 列表拿一份副本，后台再取时不动正显示的数据
			a.favorHelper = new FavorHelper(a, new ArrayList(a.favorCoupons));
			a.favorList.setAdapter(a.favorHelper);
			a.favorText.setVisibility(View.GONE);
			if (msg.arg1 == 1) {
				// Region and category go back to their "all" values because the new city's popups
				// are built again.
				a.region = "全部地区";
				a.category = "全部类型";
				a.initPopups();
			}
			break;
		case 2:
			a.hotFavorHelper = new FavorHelper(a, new ArrayList(a.hotFavorCoupons));
			a.hotFavorList.setAdapter(a.hotFavorHelper);
			a.hotFavorText.setVisibility(View.GONE);
			break;
		case 3:
			a.showCityChangeDialog();
			break;
		case 6:
			// A retry never reloads regions or categories, since cityLoad is false. Sort 2 adds
			// sort=2 to params, while sort 1 sends only the city.
			HashMap params = new HashMap();
			params.put("city", a.city);
			if (msg.arg1 == 2) params.put("sort", "2");
			// The new thread blocks on the activity's monitor until this handler returns.
			new CouponLoader(a, params, msg.arg1, false).start();
			break;
		case 7:
			a.favorText.setText("优惠券加载失败，请稍后再试");
			a.favorText.setVisibility(View.VISIBLE);
			a.hotFavorText.setText("优惠券加载失败，请稍后再试");
			a.hotFavorText.setVisibility(View.VISIBLE);
			break;
		}
	}
}
