/*
 * Makes the package list single-choice. A tap stores the position as the current index, marks
 * every item "0" and the tapped one "1", then redraws so only that row is checked.
 */
package com.galrotor.bakapp.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.galrotor.bakapp.bean.CallItem;

/**
 * 兑亲情套餐的列表单选：记下位置，只有点中的一项为选中
 */
class KinshipItemClickListener implements AdapterView.OnItemClickListener {
	final JF2KinshipActivity activity;

	KinshipItemClickListener(JF2KinshipActivity jF2KinshipActivity) {
		activity = jF2KinshipActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.currentIndex = position;
		for (CallItem item : activity.items) {
			item.selected = "0";
		}
		activity.items.get(position).selected = "1";
		activity.adapter.notifyDataSetChanged();
	}
}
