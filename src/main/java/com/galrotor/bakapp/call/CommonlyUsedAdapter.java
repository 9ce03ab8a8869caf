/*
 * Builds the category list of common numbers once, at construction, from two parallel resource
 * arrays. Each category name is paired with a list of name/number entries parsed from the string
 * array that item i references. The click listener reads numbers and names by row index, so both
 * must stay aligned with the rows this adapter shows.
 */
package com.galrotor.bakapp.call;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrotor.bakapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用号码的分类列表，分类和号码取自资源 common_categories / common_category_numbers
 */
class CommonlyUsedAdapter extends BaseAdapter {
	final CommonlyUsed activity;
	/** 分类名 */
	final String[] names;
	/** 每个分类的号码，每项为 {名称, 号码} */
	final List<ArrayList<String[]>> numbers = new ArrayList<ArrayList<String[]>>();

	CommonlyUsedAdapter(CommonlyUsed activity) {
		this.activity = activity;
		Resources res = activity.getResources();
		names = res.getStringArray(R.array.common_categories);
		// Item i of common_category_numbers must reference the string array for category i, so
		// this array needs at least as many items as names.
		TypedArray arrays = res.obtainTypedArray(R.array.common_category_numbers);
		for (int i = 0; i < names.length; i++) {
			ArrayList<String[]> list = new ArrayList<String[]>();
			for (String entry : res.getStringArray(arrays.getResourceId(i, 0))) {
				// Splitting at the last comma keeps commas inside the name: "Help, desk,12345"
				// gives {"Help, desk", "12345"}. An entry with no comma gives -1 here, and
				// substring then throws.
				int comma = entry.lastIndexOf(',');
				list.add(new String[] { entry.substring(0, comma), entry.substring(comma + 1) });
			}
			numbers.add(list);
		}
		// The TypedArray must be recycled once all resource ids have been read.
		arrays.recycle();
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.commonly_used_row, parent, false);
		((TextView) view.findViewById(R.id.common_category_name)).setText(names[position]);
		return view;
	}
}
