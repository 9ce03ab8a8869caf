/*
 * Plain ArrayAdapter that shows each entry's string form in the coupon_text_item layout, one row
 * per entry.
 */
package com.galrotor.bakapp.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.galrotor.bakapp.R;

import java.util.List;

/**
 * 文字列表（优惠券的分类、有优惠券的城市）：一行一项
 */
public class CategoryAdapter extends ArrayAdapter<String> {
	public CategoryAdapter(Context context, List list) {
		super(context, R.layout.coupon_text_item, list);
	}
}
