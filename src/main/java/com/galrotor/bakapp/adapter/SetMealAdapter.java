/*
 * Binds each meal Bundle to a set_meal_item row whose root is a TextView, with name and price on
 * one line and the description below. Subclasses reuse the context and meals fields.
 */
package com.galrotor.bakapp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrotor.bakapp.R;

import java.util.ArrayList;

/**
 * 套餐列表（OrderTask 取回的各套餐）：单选的一行，名称、价格和说明；选中状态由 ListView 记着
 */
public class SetMealAdapter extends BaseAdapter {
	final Context context;
	final ArrayList meals;

	public SetMealAdapter(Context context, ArrayList meals) {
		this.context = context;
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
				: LayoutInflater.from(context).inflate(R.layout.set_meal_item, parent, false);
		// Each item must be a Bundle; a missing key comes back null and prints as "null".
		Bundle meal = (Bundle) meals.get(position);
		((TextView) view).setText(meal.getString("name") + "  " + meal.getString("price") + "\n" + meal.getString("desc"));
		return view;
	}
}
