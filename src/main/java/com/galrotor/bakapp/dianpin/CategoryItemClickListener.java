/*
 * On a category pick, stores the chosen string and writes it on the second filter tab (child 1;
 * region uses child 0). It then closes the category popup and reloads deals with the new filter.
 */
package com.galrotor.bakapp.dianpin;

import android.view.View;
import android.widget.AdapterView;

import com.game.app.holder.TabItemHolder;

/**
 * 选了分类：分类标签显示它，关弹窗，按它重取全城优惠
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CityFavorActivity activity;

	CategoryItemClickListener(CityFavorActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.category = (String) activity.categories.get(position);
		((TabItemHolder) activity.favorWidget.getChildAt(1).getTag()).tabText.setText(activity.category);
		activity.categoryPopup.dismiss();
		activity.reloadDeals();
	}
}
