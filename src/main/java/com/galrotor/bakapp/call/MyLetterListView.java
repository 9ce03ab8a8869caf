/*
 * Draws a vertical strip of 27 index labels, "#" followed by A to Z, and reports which label the
 * finger is over. dispatchTouchEvent turns the touch y into a row, passes that row's label to the
 * LetterSelectListener when the row changes, and records pressedIndex and pressed. onDraw reads
 * pressed to choose light text over the pressed background or dark text otherwise. A gesture ends
 * with ACTION_UP or ACTION_CANCEL, which clears pressedIndex and removes the background.
 */
package com.galrotor.bakapp.call;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galrotor.bakapp.R;

public class MyLetterListView extends View {
	/**
	 * Receives the selected label; while it is null, touches change no index and nothing is
	 * notified.
	 */
	LetterSelectListener listener;
	String[] letters={"#","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	/**
	 * -1 means no valid row is under the finger; any other value indexes letters.
	 */
	int pressedIndex=-1;
	/**
	 * Row of the latest selection; on release it takes pressedIndex's value before that is
	 * cleared.
	 */
	int lastIndex=-1;
	Paint paint=new Paint();
	boolean pressed=false;

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	public MyLetterListView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) 
	{
		int action=event.getAction();
		float y=event.getY();
		int oldIndex=pressedIndex;
		LetterSelectListener l=listener;
		// The row is y as a fraction of the view height times the label count, truncated. On a 540
		// px view with 27 labels each row spans 20 px, so y = 45 gives 45/540*27 = 2.25, row 2,
		// "B". Far enough above the view the index is negative, and past the bottom it is 27 or
		// more; the bounds checks below reject both.
		final int index=(int)(y/getHeight()*letters.length);
		
		switch(action) 
		{
		case MotionEvent.ACTION_DOWN:
			pressed=true;
			setBackgroundResource(R.drawable.letter_bg);
			// Only a change of row notifies. ACTION_UP or ACTION_CANCEL resets pressedIndex to -1,
			// so the next ACTION_DOWN always notifies, even on the same letter.
			if(oldIndex!=index) 
			{
				if(l!=null&&index>=0&&index<letters.length) 
				{
					l.onLetterSelected(letters[index]);
					pressedIndex=index;
					lastIndex=index;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(oldIndex!=index) 
			{
				if(l!=null&&index>=0&&index<letters.length) 
				{
					l.onLetterSelected(letters[index]);
					pressedIndex=index;
					lastIndex=index;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			pressed=false;
			// If the gesture never reached a valid row, pressedIndex is still -1 here, so
			// lastIndex becomes -1 too.
			lastIndex=pressedIndex;
			pressedIndex=-1;
			setBackgroundDrawable(null);
			invalidate();
			break;
		}
		// Returns true without calling super, so View's own touch handling, including
		// onTouchEvent, does not run, and the rest of the gesture keeps coming here.
		return true;
	}
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);

		final int height=getHeight();
		final int width=getWidth();
		// Integer division: a 550 px view gives 20 px rows (550/27 truncated), which leaves 10 px
		// empty at the bottom.
		final int singleHeight=height/letters.length;
		if(pressed) 
		{
			for(int i=0;i<letters.length;i++) 
			{
				paint.setColor(Color.parseColor("#FFFFFF"));
				Typeface typeface=Typeface.DEFAULT_BOLD;
				paint.setTypeface(typeface);
				paint.setAntiAlias(true);
				paint.setTextSize(singleHeight-5);
				// Text is 5 px shorter than the row. x centers the measured label width, and y
				// puts the baseline at the bottom edge of row i.
				float xPos=width/2-paint.measureText(letters[i])/2+0.5f;
				float yPos=singleHeight*i+singleHeight+0.5f;
				canvas.drawText(letters[i],xPos,yPos,paint);
				// reset clears color, typeface, anti-aliasing and size, so each pass sets them
				// again.
				paint.reset();
			}
		}
		else
		{
			for(int i=0;i<letters.length;i++) 
			{
				int color = Color.parseColor("#464646");
				paint.setColor(color);
				Typeface typeface=Typeface.DEFAULT_BOLD;
				paint.setTypeface(typeface);
				paint.setAntiAlias(true);
				paint.setTextSize(singleHeight-5);
				float xPos=width/2-paint.measureText(letters[i])/2+0.5f;
				float yPos=singleHeight*i+singleHeight+0.5f;
				canvas.drawText(letters[i],xPos,yPos,paint);
				paint.reset();
			}
		}		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		return super.onTouchEvent(event);
	}
}
