/*
 * Draws a vertical index strip of 27 labels, a leading label followed by A to Z, and marks the
 * touched row with a thumb image. dispatchTouchEvent turns the touch y into a row and, while a
 * LetterTouchListener is set, stores it in pressedIndex and selectedIndex and then invalidates.
 * onDraw reads selectedIndex to place the thumb and to draw that row's label again in white. On
 * ACTION_UP pressedIndex returns to -1 while selectedIndex takes the last pressed row, so the mark
 * stays after the finger lifts.
 */
package com.galrotor.bakapp.dianpin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galrotor.bakapp.R;

public class DPLetterListView extends View {
	 LetterTouchListener listener;
	 LetterSelectionListener selectionListener;

	String[] letters={"热门","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	int pressedIndex=-1;
	/**
	 * -1 hides the thumb and the white label; any other value is the row onDraw marks.
	 */
	int selectedIndex=-1;
	/**
	 * Loaded on the first draw that has a selection, then reused on later draws.
	 */
	Bitmap thumbBitmap;

	Paint paint=new Paint();
	boolean pressed=false;

	public DPLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DPLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action=event.getAction();
		float y=event.getY();
		int oldIndex=pressedIndex;
		LetterTouchListener l=listener;
		// On a 270 px view each of the 27 rows is 10 px, so y = 5 gives row 0, the leading label,
		// and y = 25 gives row 2, "B".
		final int index=(int)(y/getHeight()*letters.length);

		switch(action) {
		case MotionEvent.ACTION_DOWN:
			pressed=true;
			setBackgroundResource(R.drawable.contact_list_scroll_pressed_bg);
			if(oldIndex!=index) {
				if(l!=null&&index>=0&&index<letters.length) {
					pressedIndex=index;
					selectedIndex=index;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(oldIndex!=index) {
				if(l!=null&&index>=0&&index<letters.length) {
					pressedIndex=index;
					selectedIndex=index;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			pressed=false;
			selectedIndex=pressedIndex;
			pressedIndex=-1;
			setBackgroundDrawable(null);
			invalidate();
			break;
		}
		return true;
	}



	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final int height=getHeight();
		final int width=getWidth();
		final int singleHeight=height/letters.length;
		
		
		
		if(selectedIndex!=-1) {

			if(thumbBitmap==null) {
				thumbBitmap=((BitmapDrawable)getResources().getDrawable(R.drawable.contact_list_scroll_long_position)).getBitmap();
			}
			float x=(int)((width-thumbBitmap.getWidth())/2+0.5);
			// Centers the thumb in the selected row. With 20 px rows, a 16 px bitmap and
			// selectedIndex 3, (20-16)/2 + 0.5 truncates to 2, plus 60 gives 62, and the 5 px
			// offset below draws it at 67.
			float y=(int)((singleHeight-thumbBitmap.getHeight())/2.f+0.5)+singleHeight*selectedIndex;
			
			canvas.drawBitmap(thumbBitmap, x+1, y+5, null);	
			
			
		}
		for(int i=0;i<letters.length;i++) {
			paint.setColor(Color.parseColor("#aa000000"));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(singleHeight-5);


			float xPos=width/2-paint.measureText(letters[i])/2+0.5f;
			float yPos=singleHeight*i+singleHeight+0.5f;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// The selected label is drawn a second time on top of the dark one, in white with fake
			// bold.
			if(i==selectedIndex) {
				paint.setColor(Color.parseColor("#ffffff"));
				paint.setFakeBoldText(true);
				canvas.drawText(letters[i], xPos, yPos, paint);
			}
			// reset returns the paint to its defaults, so the next row sets color, typeface and
			// size again.
			paint.reset();
		}


	}

}
