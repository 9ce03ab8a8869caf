/*
 * Reuses SetMealAdapter's list and context but draws each meal Bundle into vip_meal_item, with
 * name and price in one TextView and the description in another.
 */
package com.galrotor.bakapp.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.sys.OrderVipshipActivity;

import java.util.ArrayList;

/**
 * 包月业务列表（VipOrderTask 取回的各套餐）：一行名称和价格、说明，点一行即订购
 */
public class VipAdapter extends SetMealAdapter {

	/**
	 * The activity serves as the Context for inflating rows.
	 */
	public VipAdapter(OrderVipshipActivity activity, ArrayList meals) {
		super(activity, meals);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.vip_meal_item, parent, false);
		Bundle meal = (Bundle) meals.get(position);
		((TextView) view.findViewById(R.id.vip_meal_name)).setText(meal.getString("name") + "  " + meal.getString("price"));
		((TextView) view.findViewById(R.id.vip_meal_desc)).setText(meal.getString("desc"));
		return view;
	}
}
