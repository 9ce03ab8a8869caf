/*
 * Bottom tab click handler for the coupon page's MyTabHost. It restyles every tab in tabContainer,
 * records the clicked tab's label as selectedTag, and swaps in the page view stored in that tab's
 * tag.
 */
package com.galrotor.bakapp.dianpin;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.view.MyTabHost;

/**
 * 底部标签点击：点中的标签高亮（其他复原），换上它的页面
 */
class TabClickListener implements View.OnClickListener {
	final CityFavorActivity activity;

	TabClickListener(CityFavorActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		MyTabHost host = activity.tabHost;
		for (int i = 0; i < host.tabContainer.getChildCount(); i++) {
			View tab = host.tabContainer.getChildAt(i);
			// Identity comparison, so only the clicked view counts as selected.
			boolean on = tab == v;
			TextView text = (TextView) tab.findViewById(R.id.bottom_text);
			// Resource 0 clears the background of unselected tabs.
			tab.setBackgroundResource(on ? R.drawable.bottom_sel : 0);
			tab.findViewById(R.id.bottom_image).setBackgroundResource(on ? R.drawable.icon_hot_sel : R.drawable.icon_hot);
			text.setTextColor(on ? Color.WHITE : Color.BLACK);
			if (on) host.selectedTag = text.getText().toString();
		}
		// Clearing first keeps a single page in contentContainer. v's tag must be a View with no
		// other parent, or addView throws.
		host.contentContainer.removeAllViews();
		host.contentContainer.addView((View) v.getTag());
	}
}
