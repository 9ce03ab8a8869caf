/*
 * A two-tab header built from the tab_host layout: two clickable areas, each with a text and an
 * indicator image, above a content frame. Both areas share one WidgetTabClickListener. The first
 * tab starts highlighted. resetColors gives both tabs the plain look, and setTexts sets their
 * labels.
 */
package com.galrotor.bakapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;

public class MyWidget extends LinearLayout {
	     public Context context;
	    
	     public TextView firstTextView;
	     public View firstPage;
	     public ImageView firstImage;
	     public TextView secondTextView;
	     public View secondPage;
	     public ImageView secondImage;
	     public String firstText;
	     public String secondText;
	     public RelativeLayout firstLayout;
		 public RelativeLayout secondLayout;;
	     public FrameLayout contentView;

		View.OnClickListener clickListener =new WidgetTabClickListener(this);
		public MyWidget(Context context, AttributeSet attrs) {
		
				super(context, attrs);
				this.context = context;
				LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				// Inflating with this as the root attaches the layout's views directly to this
				// LinearLayout.
				View v= inflater.inflate(R.layout.tab_host,this);
				firstTextView =  (TextView) v.findViewById(R.id.first_text);
				secondTextView =(TextView) v.findViewById(R.id.second_text);
				firstImage = (ImageView)v.findViewById(R.id.first_img);
				secondImage = (ImageView)v.findViewById(R.id.sencond_img);
				firstLayout = (RelativeLayout) v.findViewById(R.id.first_layout);
				firstLayout.setOnClickListener(clickListener);
				
				secondLayout = (RelativeLayout) v.findViewById(R.id.second_layout);
				secondLayout.setOnClickListener(clickListener);
				contentView =(FrameLayout) v.findViewById(R.id.content_view);
				// In the initial state the first tab is red with its image shown, and the second
				// tab keeps the look the layout gives it.
				firstTextView.setTextColor(0xffff0000);
				firstImage.setVisibility(View.VISIBLE);
			
		
		}
		
		public final void resetColors(){
			// Both tabs get grey text and hidden images, so neither looks selected until one is
			// highlighted again.
			firstTextView.setTextColor(0xff606060);
			secondTextView.setTextColor(0xff606060);
			firstImage.setVisibility(View.INVISIBLE);
			secondImage.setVisibility(View.INVISIBLE);
		}
		
		
		public final void setTexts(String first, String second){
			firstText = first;
			// The strings are kept in firstText and secondText as well as shown.
			secondText = second;
			firstTextView.setText(firstText);
			secondTextView.setText(secondText);
			
		}
		
		
}
