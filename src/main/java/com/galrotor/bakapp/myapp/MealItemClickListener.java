/*
 * Single choice over the meal rows. The tapped row's tag is looked up in titles, every radio image
 * is reset, then the one at that index is selected and the matching values entry becomes
 * selectedValue.
 */
package com.galrotor.bakapp.myapp;

import android.view.View;
import android.widget.ImageView;

import com.galrotor.bakapp.R;

/**
 * 去电显号的一行套餐被点：只选中这一行，记下它的套餐号
 */
class MealItemClickListener implements View.OnClickListener {
	final OperationReserveActivity activity;

	MealItemClickListener(OperationReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// titles, radioViews and values must share the same indexes.
		int index = activity.titles.indexOf(v.getTag());
		for (ImageView radio : activity.radioViews) {
			radio.setBackgroundResource(R.drawable.radionbutton);
		}
		activity.radioViews[index].setBackgroundResource(R.drawable.radiobutton_sel);
		activity.selectedValue = (String) activity.values.get(index);
	}
}
