/*
 * Handles a tap on an item in the popup's right column: greys all sibling text items, colours the
 * tapped one and reports its text.
 */
package com.galrotor.bakapp.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 地区弹窗右列点了一项：它变橙（其他项变灰），报给选择监听
 */
class ListItemClickListener implements View.OnClickListener {
	final PopuView popup;

	ListItemClickListener(PopuView popup) {
		this.popup = popup;
	}

	public void onClick(View v) {
		ViewGroup list = (ViewGroup) v.getParent();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Children that are not TextViews are skipped, so dividers or other views in the list
			// are left alone.
			if (list.getChildAt(i) instanceof TextView) ((TextView) list.getChildAt(i)).setTextColor(0xff757575);
		}
		((TextView) v).setTextColor(0xffff6300);
		popup.selectionListener.onSelected(((TextView) v).getText().toString());
	}
}
