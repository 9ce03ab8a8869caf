/*
 * Fills a grid of app cells from GameListItem entries, sizing each cell so all rows fit the
 * flipper's current height and fading disabled items. Every cell shares one GridItemClickListener
 * and carries its position as a tag. The listener rechecks isEnabled before posting message 22.
 */
package com.galrotor.bakapp.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.game.app.model.GameListItem;
import com.galrotor.bakapp.R;

import java.util.ArrayList;

/**
 * 赚话费宫格：图标和名称，未开通的置灰不可点；点击发 22（obj 为该项，arg1 为位置）给 handler
 */
public class GridAdapter extends BaseAdapter {
	final ArrayList items;
	final Activity activity;
	final ViewFlipper flipper;
	final Handler handler;
	private View.OnClickListener clickListener = new GridItemClickListener(this);

	public GridAdapter(ArrayList items, Activity activity, ViewFlipper flipper, Handler handler) {
		this.items = items;
		this.activity = activity;
		this.flipper = flipper;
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
		// 行高按 flipper 高度平分（页上边距和行距都是 7）
		int rows = (items.size() + 2) / 3;
		// Example: a flipper 310 pixels high with 3 rows gives (310 - 21) / 3 = 96 per cell.
		int height = (flipper.getHeight() - 7 * rows) / rows;
		// While the flipper has no height yet, the result is negative and the cell keeps its
		// inflated size.
		if (height > 0) {
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		}
		GameListItem item = (GameListItem) items.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.grid_item_icon);
		TextView name = (TextView) convertView.findViewById(R.id.grid_item_name);
		icon.setImageResource(item.getAppItem().getIconRes());
		name.setText(item.getAppItem().getName());
		icon.setAlpha(item.isEnabled() ? 1f : 0.3f);
		name.setTextColor(item.isEnabled() ? 0xff333333 : 0xffaaaaaa);
		convertView.setTag(position);
		convertView.setOnClickListener(clickListener);
		// Clickability is reset on each bind because a recycled cell may have shown an enabled
		// item.
		convertView.setClickable(item.isEnabled());
		return convertView;
	}
}
