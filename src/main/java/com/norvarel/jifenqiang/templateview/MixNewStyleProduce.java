/*
 * Pages an app list into a ViewPager. The first list in pageList is cut into groups of four, each
 * shown as a two-column GridView fed by a MixGridAdapter, with a row of page dots underneath.
 * MixPagerAdapter and MixPageChangeListener receive this instance, and pageViews and indicators
 * hold the pages and their dots. A null or empty list leaves contentLayout empty and both fields
 * null.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvarel.jifenqiang.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class MixNewStyleProduce implements JiFenQiangProduce{
	Context context;
	ArrayList appList;
	private GridView gridView;
	private ViewPager viewPager;
	ArrayList pageViews;
	ImageView[] indicators;
	int currId;
	private LinearLayout contentLayout;
	
	public MixNewStyleProduce(Context context,String type,ArrayList pageList,int currId){
		this.context = context;
		this.currId = currId;
		appList = (ArrayList)pageList.get(0);
		contentLayout = new LinearLayout(context);
		android.widget.AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(params);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		if(appList!=null && appList.size() > 0){
			pageViews = new ArrayList();
			int pageCount = 0;
			// The page count is the ceiling of size/4. For 10 apps, 10%4 = 2, so there are 10/4+1
			// = 3 pages; 8 apps give exactly 2.
			if(appList.size()%4 == 0){
				pageCount = appList.size()/4;
			}else{
				pageCount = appList.size()/4+1;
			}
			// Every page but the last takes a full group, since i<<2 equals i*4. For 10 apps, the
			// pages cover positions 0-3 and 4-7, and the last call takes 8-9, or a full four when
			// size is a multiple of 4. Each page is a subList view of appList, so it shares its
			// elements.
			for(int i =0;i<pageCount - 1;i++){
				pageViews.add(createPageGrid(context,appList.subList((i<<2),((i+1)<<2))));
			}
			pageViews.add(createPageGrid(context,appList.subList(((pageCount-1)<<2),appList.size())));
			// indicators is sized before setupPager runs, because setupPager fills one dot per
			// page into it.
			indicators = new ImageView[pageViews.size()];
			setupPager();
		}
	}

	@Override
	public View produceView() {
		return contentLayout;
	}

	@Override
	public void refreshView() {
		
	}
	
	private View createPageGrid(Context context,List appList){
		// The gridView field is overwritten on each call, so afterwards it holds only the last
		// page's grid.
		gridView = new GridView(context);
		LayoutParams gridParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
    	gridView.setLayoutParams(gridParams);
    	gridView.setNumColumns(2);
    	gridView.setVerticalSpacing(0);
    	gridView.setHorizontalSpacing(0);
    	gridView.setGravity(Gravity.CENTER);
		MixGridAdapter gridAdapter = new MixGridAdapter(this,context,appList);
    	gridView.setAdapter(gridAdapter);
    	return gridView;
	}
	public static int dip2px(Context context, float dipValue){   
        final float scale = context.getResources().getDisplayMetrics().density;   
        return (int)(dipValue * scale + 0.5f);   
    }
	private void setupPager() {
    	viewPager = new ViewPager(context);
    	// The pager has a fixed height of 215dip. The dot row below it wraps its content and has a
    	// 5-pixel bottom margin.
    	LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,dip2px(context,215));
    	viewPager.setLayoutParams(params);
        viewPager.setAdapter(new MixPagerAdapter(this));
        viewPager.setOnPageChangeListener(new MixPageChangeListener(this));
        
        LinearLayout layout = new LinearLayout(context);
        android.widget.LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lineParams);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        ((LinearLayout.LayoutParams)layout.getLayoutParams()).bottomMargin = 5;
        for (int i = 0; i < pageViews.size(); i++) {  
        	ImageView imageView = new ImageView(context);
        	LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        			LayoutParams.WRAP_CONTENT);
        	imageView.setLayoutParams(imageParams);
        	((LinearLayout.LayoutParams)imageView.getLayoutParams()).leftMargin = 15;
            // Only the first dot starts with the focused drawable. Each dot sits 15 pixels after
            // the previous one.
            if(i == 0) {
            	imageView.setBackgroundResource(context.getResources().getIdentifier("appwall_page_indicator_focused", "drawable", context.getPackageName()));
            } else {
            	imageView.setBackgroundResource(context.getResources().getIdentifier("appwall_page_indicator", "drawable", context.getPackageName()));
            }  
            indicators[i] = imageView;
            layout.addView(imageView);
        }  
        contentLayout.addView(viewPager);
        contentLayout.addView(layout);
    }
	
	
}
