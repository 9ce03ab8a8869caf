/*
 * A horizontal bar of two equal-width dropdown tabs, built from the tab_item layout at
 * construction. Each tab view carries a TabItemHolder tag that holds its text, arrow and icon
 * views and a tab type. All tabs share one touch listener, and each gets its own
 * DPTabClickListener. resetTabs uses those tags to put every tab back to its unselected look.
 */
package com.galrotor.bakapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.app.holder.TabItemHolder;
import com.galrotor.bakapp.R;

public class  DPWidget extends LinearLayout{
	public Context context;
	DPWidgetListener listener;
	View.OnTouchListener touchListener = new TabTouchListener(this);
	
	
	public DPWidget(Context context, AttributeSet attrs){
		super(context,attrs);
		this.context = context;
		setupTabs();
	}

	private View createTabView(String label) {
		TabItemHolder holder = new TabItemHolder();
		LayoutInflater inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated without a parent, so the layout root's params are dropped and
		// setupTabs supplies the weighted ones through addView.
		View dropdownTab = inflater.inflate(R.layout.tab_item, null);
		holder.tabText = (TextView) dropdownTab.findViewById(R.id.tabitem_text);
		holder.tabText.setText(label);
		holder.tabText.setTextColor(0xff5a5a5a);
		holder.arrowImage = (ImageView) dropdownTab.findViewById(R.id.tabitem_arrow);
		holder.arrowImage.setBackgroundResource(R.drawable.arrow_down2);
		
		holder.tabImage = (ImageView) dropdownTab.findViewById(R.id.tabitem_image);
		/**
		 * 图标用时候在设置可见
		 */
		holder.tabImage.setVisibility(View.INVISIBLE);
		// The type is chosen by label: only the region label maps to "region", and any other label
		// maps to "category".
		if(label.equals("全部地区")){
			holder.tabType = "region";
		}else{
			holder.tabType = "category";
		}
		dropdownTab.setTag(holder);
		dropdownTab.setOnTouchListener(touchListener);
	
		dropdownTab.setOnClickListener(new DPTabClickListener(this));
		
		
		return dropdownTab;
	}
	
	public final void setListener(DPWidgetListener listener){
		this.listener = listener;
	}
	
	public final void setupTabs(){
		// Clearing first lets setupTabs run again without doubling the tabs.
		removeAllViews();
		// Width 0 with weight 1 splits the bar equally between the tabs.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		addView(createTabView("全部地区"), layoutParams);
		addView(createTabView("全部类型"), layoutParams);
		
	}
	
	public final void resetTabs(){
		int childCount = this.getChildCount();
		for(int i=0; i< childCount;i++){
			View v = getChildAt(i);
			// Precondition: every child carries a TabItemHolder tag, as createTabView sets.
			TabItemHolder h = (TabItemHolder) v.getTag();
			h.arrowImage.setBackgroundResource(R.drawable.arrow_down2);
			h.tabImage.setVisibility(View.INVISIBLE);
			h.tabText.setTextColor(0xff5a5a5a);
		}
	}
	
	
	
	
	
}
