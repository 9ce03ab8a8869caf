/*
 * Opens the tapped coupon in HBUpdateWebView, passing its h5Url and title as the extras url and
 * title.
 */
package com.galrotor.bakapp.dianpin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.game.app.model.Coupon;
import com.galrotor.bakapp.sys.HBUpdateWebView;

/**
 * 点一张优惠券（两个列表共用）：在应用内的网页里打开它的页面
 */
class FavorItemClickListener implements AdapterView.OnItemClickListener {
	final CityFavorActivity activity;

	FavorItemClickListener(CityFavorActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read from the clicked list's own adapter, so one listener serves both the
		// all-city list and the hot list.
		Coupon c = (Coupon) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, HBUpdateWebView.class);
		intent.putExtra("url", c.h5Url);
		intent.putExtra("title", c.title);
		activity.startActivity(intent);
	}
}
