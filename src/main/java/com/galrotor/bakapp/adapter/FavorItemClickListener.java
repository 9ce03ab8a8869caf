/*
 * Reads the Integer position tag set in FavorGridAdapter.getView and posts message 23, with arg1
 * as that position and obj as the item.
 */
package com.galrotor.bakapp.adapter;

import android.view.View;

/**
 * 兑优惠宫格项点击
 */
class FavorItemClickListener implements View.OnClickListener {
	final FavorGridAdapter adapter;

	FavorItemClickListener(FavorGridAdapter favorGridAdapter) {
		adapter = favorGridAdapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		adapter.handler.obtainMessage(23, position, 0, adapter.items.get(position)).sendToTarget();
	}
}
