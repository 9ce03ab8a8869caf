/*
 * A TextView whose text is drawn turned 45 degrees anticlockwise, pivoting at one third of its
 * width and height.
 */
package com.galrotor.bakapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class SlopeUpTextView extends TextView {

	public SlopeUpTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	
	}
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate(315, this.getMeasuredWidth()/3, this.getMeasuredHeight()/3);
		super.onDraw(canvas);
	}
	
	
}
