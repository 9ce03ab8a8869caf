/*
 * A RelativeLayout with a tab bar pinned to the bottom and a content frame filling the space above
 * it. addTab inflates a tab view from the bottom layout and tags it with its content view. It also
 * wires the shared touch listener and, if one is already set, the click listener. At most two tabs
 * are kept.
 */
package com.galrotor.bakapp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;

public class MyTabHost extends RelativeLayout {
	
	
	private OnClickListener clickListener;
	
	public LinearLayout tabContainer;
	public FrameLayout contentContainer;
	public Context context;
	public String selectedTag;//設置tab選中狀態的tag
	
	View.OnTouchListener touchListener = new TabTouchListener(this);
	
	public MyTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		tabContainer = new LinearLayout(this.context);
		// Id 1 is what contentParams refers to with ABOVE, which keeps the content above the bottom tab
		// bar. Changing one requires changing the other.
		tabContainer.setId(1);//保證第二個容器能放在第一個容器上邊
		
		contentContainer = new FrameLayout(this.context);
		
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentParams.addRule(RelativeLayout.ABOVE,1);
		
		contentContainer.setLayoutParams(contentParams);
		
		addView(tabContainer, params);
		addView(contentContainer, contentParams);
		
	}
	
	public final void setOnTabClickListener(OnClickListener clickListener){
		this.clickListener = clickListener;
	}
	/**
	 * 添加一个tab
	 * @param label tab下的文字
	 * @param contentTab　用于点击tab时添加到上边第2个容器下面
	 */
	public final void addTab(String label, View contentTab){
		// A third or later call returns without adding anything.
		if(tabContainer.getChildCount()==2){
			return;
		}
		// Zero width with weight 1 gives each tab an equal share of the bar.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);//百分比分配
		params.setMargins(5, 5, 5, 5);
		LayoutInflater inflater = LayoutInflater.from(context);//獲取LayoutInflater對象
		View tabView = inflater.inflate(R.layout.bottom, null);
		// The tab's tag is the view to show for that tab in contentContainer.
		tabView.setTag(contentTab);
		tabView.setBackgroundResource(0);
		ImageView image = (ImageView) tabView.findViewById(R.id.bottom_image);
		image.setBackgroundResource(R.drawable.icon_hot);
		
		TextView text= (TextView) tabView.findViewById(R.id.bottom_text);
		text.setText(label);
		text.setTextColor(Color.BLACK);
		
		// Only the second tab added, when one is already present, gets the selected look, puts its
		// content into contentContainer and becomes selectedTag. The first tab is added
		// unselected.
		if(tabContainer.getChildCount()==1){
			tabView.setBackgroundResource(R.drawable.bottom_sel);
			text.setTextColor(Color.WHITE);
			image.setBackgroundResource(R.drawable.icon_hot_sel);
			contentContainer.removeAllViews();
			contentContainer.addView(contentTab);
			selectedTag = label;
			
		}
		
		tabView.setOnTouchListener(touchListener);
		// The click listener is set on each tab as it is added, so setOnTabClickListener must be
		// called before addTab; tabs added earlier get no click listener.
		if(clickListener!=null){
			tabView.setOnClickListener(clickListener);
		}
		tabContainer.addView(tabView, params);
		
	}
	
	
	
	
	
	
	
	
}
