/*
 * Maps a tapped cell back to its item through the Integer position tag, and posts message 22 with
 * that position and item only when the item is enabled.
 */
package com.galrotor.bakapp.adapter;

import android.view.View;

import com.game.app.model.GameListItem;

/**
 * 赚话费宫格项点击
 */
class GridItemClickListener implements View.OnClickListener {
	final GridAdapter adapter;

	GridItemClickListener(GridAdapter gridAdapter) {
		adapter = gridAdapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		GameListItem item = (GameListItem) adapter.items.get(position);
		if (item.isEnabled()) {
			adapter.handler.obtainMessage(22, position, 0, item).sendToTarget();
		}
	}
}
