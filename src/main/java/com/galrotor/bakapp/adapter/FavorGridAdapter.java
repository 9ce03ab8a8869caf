/*
 * Fills a grid of icon-and-name cells from GameGridItem entries, inflating app_grid_item only when
 * no recycled view is supplied. Every cell shares one FavorItemClickListener and carries its
 * position as its tag. The listener reads that tag back to post message 23 with the position and
 * item to the handler.
 */
package com.galrotor.bakapp.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.app.model.GameGridItem;
import com.galrotor.bakapp.R;

import java.util.ArrayList;

/**
 * 兑优惠宫格：图标和名称；点击发 23（obj 为该项，arg1 为位置）给 handler
 */
public class FavorGridAdapter extends BaseAdapter {
	final ArrayList<GameGridItem> items;
	final Activity activity;
	final Handler handler;
	/**
	 * One listener instance serves every cell; the cell's tag, not the listener, tells which item
	 * was tapped.
	 */
	private View.OnClickListener clickListener = new FavorItemClickListener(this);

	public FavorGridAdapter(ArrayList<GameGridItem> items, Activity activity, Handler handler) {
		this.items = items;
		this.activity = activity;
		this.handler = handler;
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
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.app_grid_item, parent, false);
		}
		GameGridItem item = items.get(position);
		((ImageView) convertView.findViewById(R.id.grid_item_icon)).setImageResource(item.iconRes);
		((TextView) convertView.findViewById(R.id.grid_item_name)).setText(item.name);
		// The tag is reset on every bind, including recycled views, so it always matches the item
		// shown.
		convertView.setTag(position);
		convertView.setOnClickListener(clickListener);
		return convertView;
	}
}
