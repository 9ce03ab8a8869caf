/*
 * Lists the entries of one common-number category, reading activity.items on each call so the rows
 * follow whatever list the activity currently holds. Each item must be a two-element String array
 * holding the name, then the number.
 */
package com.galrotor.bakapp.call;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrotor.bakapp.R;

/**
 * 一个分类的常用号码列表：每行名称和号码（activity.items 的每项为 {名称, 号码}）
 */
class CommonlyItemAdapter extends BaseAdapter {
	final CommonlyItemUsed activity;

	CommonlyItemAdapter(CommonlyItemUsed activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null items list shows an empty list instead of failing.
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the row view when the list offers one and inflates a new row only otherwise.
		View view = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.commonly_phone_row, parent, false);
		String[] entry = (String[]) activity.items.get(position);
		((TextView) view.findViewById(R.id.common_item_name)).setText(entry[0]);
		((TextView) view.findViewById(R.id.common_item_number)).setText(entry[1]);
		return view;
	}
}
