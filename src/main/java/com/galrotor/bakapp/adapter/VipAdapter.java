package com.galrotor.bakapp.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.sys.OrderVipshipActivity;

import java.util.ArrayList;

/**
 * 包月业务列表（VipOrderTask 取回的各套餐）：一行名称和价格、说明，点一行即订购
 */
public class VipAdapter extends BaseAdapter {
	final OrderVipshipActivity activity;
	final ArrayList meals;

	public VipAdapter(OrderVipshipActivity activity, ArrayList meals) {
		this.activity = activity;
		this.meals = meals;
	}

	@Override
	public int getCount() {
		return meals.size();
	}

	@Override
	public Object getItem(int position) {
		return meals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.vip_meal_item, parent, false);
		Bundle meal = (Bundle) meals.get(position);
		((TextView) view.findViewById(R.id.vip_meal_name)).setText(meal.getString("name") + "  " + meal.getString("price"));
		((TextView) view.findViewById(R.id.vip_meal_desc)).setText(meal.getString("desc"));
		return view;
	}
}
