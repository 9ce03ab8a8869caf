/*
 * List adapter over exchange items that draws each one as a checked text row, with the check mark
 * following the item's selected string. The list is held by reference, so callers change items in
 * place and call notifyDataSetChanged, as the kinship item click listener does.
 */
package com.galrotor.bakapp.ui.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.bean.CallItem;

import java.util.ArrayList;

/**
 * 积分兑换页的套餐列表：每行名称，selected 为 "1" 的一行带选中标记
 */
public class ItemAdapter extends BaseAdapter {
	final Context context;
	final ArrayList<CallItem> items;

	public ItemAdapter(Context context, ArrayList<CallItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.set_meal_item, parent, false));
		view.setText(items.get(position).name);
		// Only the exact string "1" checks the row; null or any other value leaves it unchecked.
		view.setChecked("1".equals(items.get(position).selected));
		return view;
	}
}
