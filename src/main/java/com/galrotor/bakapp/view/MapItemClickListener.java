/*
 * Handles a tap on a district in the popup's left column: restores every row's background, greys
 * the tapped row, stores its text in the popup and fills the right column from the list kept in
 * the row's tag.
 */
package com.galrotor.bakapp.view;

import android.view.View;
import android.widget.TextView;

import com.galrotor.bakapp.R;

import java.util.List;

/**
 * 地区弹窗左列点了一个区：这一行变灰（其他行复原），记下它，右列列出它的商圈
 */
class MapItemClickListener implements View.OnClickListener {
	final PopuView popup;

	MapItemClickListener(PopuView popup) {
		this.popup = popup;
	}

	public void onClick(View v) {
		for (int i = 0; i < popup.mapContainer.getChildCount(); i++) {
			View row = popup.mapContainer.getChildAt(i);
			// Rows get their selector back, which undoes the grey set on an earlier tap.
			if (row instanceof TextView) row.setBackgroundResource(R.drawable.item_selector);
		}
		v.setBackgroundColor(0xffc0c0c0);
		popup.selectedText = ((TextView) v).getText().toString();
		// The tag must hold the list of entries for that district; the raw cast checks nothing
		// about the element type.
		popup.populateList((List) v.getTag());
	}
}
