/*
 * A ListView that leaves touch interception to ListView itself; on a press it also maps the touch
 * point to a list position.
 */
package com.galrotor.bakapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * 拦截触摸事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				pointToPosition(x, y);
				break;
		}
		
		return super.onInterceptTouchEvent(ev);
	}
	
}
