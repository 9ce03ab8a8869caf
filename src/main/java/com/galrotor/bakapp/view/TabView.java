/*
 * A vertical rounded container that restyles its children by position on every measure pass and
 * keeps focus from reaching them.
 */
package com.galrotor.bakapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galrotor.bakapp.R;

public class TabView extends LinearLayout {

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setBackgroundResource(R.drawable.background_view_rounded_container);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View v =getChildAt(i);
			v.setClickable(true);
			// A lone child gets the single background. Otherwise the first child is top, the last
			// is bottom and the rest are middle, so three children become top, middle, bottom.
			if(childCount==1){
				v.setBackgroundResource(R.drawable.background_view_rounded_single);
			}else if(i==0){
				v.setBackgroundResource(R.drawable.background_view_rounded_top);
			}else if(i==childCount-1){
				v.setBackgroundResource(R.drawable.background_view_rounded_bottom);
			}else {
				v.setBackgroundResource(R.drawable.background_view_rounded_middle);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
