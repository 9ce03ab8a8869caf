/*
 * Region popup callback that stores the picked text as region and shows it on filter tab 0. It
 * then closes the popup and reloads deals with the new filter.
 */
package com.galrotor.bakapp.dianpin;

import com.game.app.holder.TabItemHolder;
import com.galrotor.bakapp.view.PopupCallback;

/**
 * 选了地区：地区标签显示它，关弹窗，按它重取全城优惠
 */
class PopupSelectListener implements PopupCallback {
	final CityFavorActivity activity;

	PopupSelectListener(CityFavorActivity activity) {
		this.activity = activity;
	}

	public void onSelected(String text) {
		activity.region = text;
		((TabItemHolder) activity.favorWidget.getChildAt(0).getTag()).tabText.setText(text);
		activity.regionPopup.dismiss();
		activity.reloadDeals();
	}
}
