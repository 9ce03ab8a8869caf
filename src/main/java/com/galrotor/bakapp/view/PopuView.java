/*
 * A two-pane picker: the left pane lists the keys of a map and the right pane lists strings. Both
 * constructors build the two vertical containers, and setupLayout then wraps each in a ScrollView
 * and sets them side by side at half width. populateMap fills the left pane and, for the
 * all-regions key, also fills the right pane from that key's list. Each key row carries its list
 * as its tag.
 */
package com.galrotor.bakapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrotor.bakapp.R;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class PopuView extends LinearLayout {

	public Context context;
	
	private LinearLayout listContainer;
	
	LinearLayout mapContainer;
	
	
	PopupCallback selectionListener;
	
	String selectedText ="";
	
	
	/**
	 * One instance is shared by every key row that populateMap builds, while each list row gets
	 * its own ListItemClickListener.
	 */
	OnClickListener itemClickListener = new MapItemClickListener(this);
	
	
	
	
	public PopuView(Context context) {
		super(context);
		this.context = context;
		
		// The containers must exist before setupLayout adds them to the scroll views.
		initListContainer();
		initMapContainer();
		
		setupLayout();
	}

	public PopuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		
		initListContainer();
		initMapContainer();
		setupLayout();
		
	}
	
	
	private void setupLayout(){
		
		// Zero width with weight 1 gives each pane half of the row.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		
		setOrientation(LinearLayout.HORIZONTAL);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		
		ScrollView mapView = new ScrollView(context);
		mapView.addView(mapContainer);
		ScrollView listView = new ScrollView(context);
		listView.addView(listContainer);
		
		addView(mapView, layoutParams);
		addView(listView, layoutParams);
		
		setBackgroundColor(0xffc0c0c0);
		
	}
	

	private void initListContainer(){
		listContainer = new LinearLayout(context);	
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		listContainer.setLayoutParams(layoutParams);
		// This is the same grey as the highlighted key row in populateMap, so that row matches the
		// right pane.
		listContainer.setBackgroundColor(0xffc0c0c0);
		listContainer.setOrientation(LinearLayout.VERTICAL);
	}
	
	private void initMapContainer(){
		mapContainer = new LinearLayout(context);	
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mapContainer.setLayoutParams(layoutParams);
		mapContainer.setBackgroundColor(0xffffffff);
		mapContainer.setOrientation(LinearLayout.VERTICAL);
	}
	
	
	public final String getSelectedText(){
		return selectedText;
	}
	
	
	
	public final void setSelectionListener(PopupCallback selectionListener){
		this.selectionListener = selectionListener;
	}
	
	
	public final void populateList(List list){
		
		listContainer.removeAllViews();
		
		// Elements are cast to String, so a list holding anything else throws ClassCastException.
		for(String str : (List<String>)list){
			
			TextView item = new TextView(this.context);
			item.setText(str);
			// The check runs before this row's separator is added, so only the first string gets
			// the orange highlight.
			if(listContainer.getChildCount()==0){
				item.setTextColor(0xffff6300);
			}else{
				item.setTextColor(0xff757575);
			}
			item.setTextSize(18);
			item.setGravity(Gravity.CENTER_VERTICAL);
			item.setPadding(20, 0, 0, 0);
			item.setClickable(true);
			
			
			item.setBackgroundResource(R.drawable.item2_selector);
			item.setOnClickListener(new ListItemClickListener(this));
			
			View separator  = new View(this.context);
			separator.setBackgroundColor(0x00000000);
			// Each string is preceded by a 1-pixel transparent separator, so the right pane holds
			// two children per string.
			listContainer.addView(separator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			
			
			
			// The row height is 60 pixels, the same as the key rows.
			listContainer.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60));
					
		}
	}
	
	
public final void populateMap(Map map){
		
		mapContainer.removeAllViews();
		
		// Rows follow the map's own iteration order, except the all-regions key, which is moved to
		// the top.
		Set<Map.Entry> entrySet = map.entrySet();
		
		
		for(Map.Entry entry : entrySet){
			
			
			TextView tv = new TextView(context);
			// Keys must be Strings: they are cast to CharSequence here and to String below.
			tv.setText((CharSequence)entry.getKey());
			tv.setTextSize(18);
			tv.setTextColor(0xff464646);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setPadding(20, 0, 0, 0);
			tv.setClickable(true);
			tv.setBackgroundResource(R.drawable.item_selector);
			
			tv.setOnClickListener(itemClickListener);
			tv.setTag(entry.getValue());
			
			// This key's row is greyed and inserted at index 0 with no separator. Its value must
			// be a List of Strings, because it fills the right pane.
			if(((String)entry.getKey()).equals("全部地区")){
				tv.setBackgroundColor(0xffc0c0c0);
				populateList((List)entry.getValue());
				
				mapContainer.addView(tv, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60));
				
				continue;
			}
			
			View separator  = new View(this.context);
			separator.setBackgroundColor(0xffbbbab7);
			mapContainer.addView(separator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			
			
			mapContainer.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60));					
		}
		
		
		
		// A closing separator goes under the last key row.
		View separator = new View(this.context);
		separator.setBackgroundColor(0xffbbbab7);
		mapContainer.addView(separator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}
	
	
	
	
	
	
	
}
