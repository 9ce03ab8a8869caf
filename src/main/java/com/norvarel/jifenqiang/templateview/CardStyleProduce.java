/*
 * Builds a vertically scrolling list of app cards inside a BottomScrollView, one freshly inflated
 * item layout per AppBean, and keeps a loading footer after the last card. The constructor picks
 * the source list from pageLists, adds it through addItems, and addItems binds each card through
 * bindItemView. bindItemView chooses the click listener and the action button's text, colour and
 * rebate badge from install state, download state and the app's step. ScrollToBottomListener,
 * CardStyleHandler and the click listeners are each given this instance, and refreshView rebuilds
 * all cards from appList. The Context must be an Activity, because inflation casts it.
 */
package com.norvarel.jifenqiang.templateview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.jifenqiang.bean.AppBean;
import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.utils.ImageMemoryCache;
import com.norvarel.jifenqiang.utils.Tools;
import com.norvarel.jifenqiang.view.BottomScrollView;

import java.util.ArrayList;

public class CardStyleProduce implements JiFenQiangProduce{
	Context context;
	String type;
	LinearLayout contentLayout;
	private ArrayList pageLists;
	ArrayList appList;
	private BottomScrollView scrollView;
	boolean loading = false;
	int pageNumber = 2;
	TextView loadingText;
	LinearLayout footerLayout;
	Handler handler = new CardStyleHandler(this);
	int currId;
	
	public CardStyleProduce(Context context,String type,ArrayList pageLists,int currId){
		this.context = context;
		this.type = type;
		this.currId = currId;
		this.pageLists = pageLists;
		
		contentLayout = new LinearLayout(this.context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		scrollView = new BottomScrollView(this.context);
		
		contentLayout = new LinearLayout(this.context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.WHITE);
		
		scrollView.addView(contentLayout);
		// Type "31" gets no scroll-to-bottom listener, and addItems never adds the footer for it
		// either, so nothing here reacts to that list reaching the bottom.
		if(!type.equalsIgnoreCase("31")){
			scrollView.setOnScrollToBottomLintener(new ScrollToBottomListener(this));
		}
		
		footerLayout = new LinearLayout(context);
		footerLayout.setGravity(Gravity.CENTER);
		// The cast throws ClassCastException for a non-Activity Context. Layouts and ids are
		// looked up by name with getIdentifier, which returns 0 for an unknown name, and inflating
		// id 0 throws Resources.NotFoundException.
		LayoutInflater inflate = ((Activity)context).getLayoutInflater();
		View progressView = inflate.inflate(context.getResources().getIdentifier("appwall_progressbar","layout", context.getPackageName()), null);
		footerLayout.addView(progressView);
		loadingText = new TextView(context);
    	loadingText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
    	((LinearLayout.LayoutParams)loadingText.getLayoutParams()).leftMargin = 10;
    	loadingText.setText("努力加载中");
    	loadingText.setTextSize(12);
    	loadingText.setTextColor(Color.BLACK);
    	footerLayout.addView(loadingText);
    	footerLayout.setBackgroundColor(0xffe8e8e8);
    	footerLayout.setPadding(0, 5, 0, 5);
    	
    	// For type "12", the mixed pager built from pageLists.get(0) becomes child 0 of
    	// contentLayout and the cards come from pageLists.get(1), so pageLists must hold at least
    	// two lists. refreshView depends on that pager staying at index 0.
    	if(type.equalsIgnoreCase("12")){
    		MixNewStyleProduce mp = new MixNewStyleProduce(context,type,pageLists,currId);
    		contentLayout.addView(mp.produceView());
    		appList = (ArrayList)pageLists.get(1);
    	}else{
    		appList = (ArrayList)pageLists.get(0);
    	}
    	// appList must not be null here, because size() is called before addItems gets to its own
    	// null check.
    	addItems(appList,0,appList.size());
	}
	
	// Entry point for the helper classes of this view to add items.
	static void appendItems(CardStyleProduce produce, ArrayList list, int start, int end) {
		produce.addItems(list, start, end);
	}
	
	/**
	 * Appends one card for each position from i (inclusive) to end (exclusive). The footer is
	 * detached first and reattached after the new cards, so it always ends up last. A null list
	 * adds nothing and leaves the footer detached.
	 */
	private void addItems(ArrayList list, int i, int end) {
		contentLayout.removeView(footerLayout);
		View itemView=null;
		if(list != null){
			for (int j = i;j<end;j++) {
				AppBean app = (AppBean) list.get(j);
				if(Tools.isPkgInstallded(context,app.packageName)){
					// The layout name is built from the type, so type "14" inflates
					// appwall_item_list_14. Every card is a new inflation, so no view state
					// carries over from earlier cards.
					itemView = ((Activity)context).getLayoutInflater().inflate(context.getResources().getIdentifier("appwall_item_list_" + type, "layout", context.getPackageName()), null);
					contentLayout.addView(itemView);
					bindItemView(list, itemView,j);
				}else{
					itemView = ((Activity)context).getLayoutInflater().inflate(context.getResources().getIdentifier("appwall_item_list_" + type, "layout", context.getPackageName()), null);
					contentLayout.addView(itemView);
					bindItemView(list, itemView,j);
				}
				
			}
			// The threshold tests the field appList, not the list just added. If that field holds
			// fewer than 5 apps, or the type is "31", no footer is added.
			if(!type.equalsIgnoreCase("31") && appList.size() >=5){
				contentLayout.addView(footerLayout);
				// The height can only be set after addView, because LinearLayout gives the footer
				// default layout params when it is added and getLayoutParams is null before that.
				// At density 2.0, 40dip becomes 80 px.
				footerLayout.getLayoutParams().height = dip2px(context, 40);
			}
		}
	}
	
	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. At density 1.5, 40dip gives
	 * 40×1.5+0.5 = 60.5, which becomes 60.
	 */
	public static int dip2px(Context context, float dipValue){   
        final float scale = context.getResources().getDisplayMetrics().density;   
        return (int)(dipValue * scale + 0.5f);   
    }  
	
	/**
	 * Fills one card for appList[position] and tags the card with its position. For types "14",
	 * "31" and "12", the action button's state follows install state and app.step. Other types
	 * leave the button as inflated and give it no listener.
	 */
	private void bindItemView(final ArrayList appList, View itemView, final int position) {
		AppBean app = (AppBean) appList.get(position);
		boolean isInstalled = Tools.isPkgInstallded(context, app.packageName);
		View app_item = itemView.findViewById(context.getResources().getIdentifier("app_item", "id", context.getPackageName()));
		app_item.setTag(position);
		
		TextView tv_download = (TextView)itemView.findViewById(context.getResources().getIdentifier("tv_app_download", "id", context.getPackageName())); 
		
		// An app with openWay 1 that is not installed gets an InstallClickListener for that single
		// app. Every other case gets an OpenClickListener over the whole list, alongside the
		// position tag set above.
		if(app.openWay == 1 && !Tools.isPkgInstallded(context, app.packageName)){
			app_item.setOnClickListener(new InstallClickListener(this,app));
		}else{
			app_item.setOnClickListener(new OpenClickListener(this,appList));
		}
		  /* image */  
        String url = app.iconUrl;  
        ImageView image = (ImageView) itemView.findViewById(context.getResources().getIdentifier("img_app_icon", "id", context.getPackageName()));  
        // The icon ImageView carries its URL as a tag, and the whole card is passed to the loader
        // keyed by app.sid.
        image.setTag(url);  
        ImageMemoryCache.loadImage(app.sid,context, url,itemView);
        
        /* name */  
        TextView tv_name = (TextView) itemView.findViewById(context.getResources().getIdentifier("tv_app_name", "id", context.getPackageName()));  
        tv_name.setText(app.name); 
        
        TextView tv_brief = (TextView) itemView.findViewById(context.getResources().getIdentifier("tv_app_brief", "id", context.getPackageName()));
        tv_brief.setText(app.brief);
        
        TextView rebate = (TextView)itemView.findViewById(context.getResources().getIdentifier("tv_app_rebate", "id", context.getPackageName()));
        // A null rebateUnit makes equals throw, and the catch leaves the badge with its layout
        // styling. Any unit other than the one literal gets the s12_rebate background and white
        // text.
        try{
        	if(!app.rebateUnit.equals("分钟")){
            	rebate.setBackgroundResource(context.getResources().getIdentifier("s12_rebate", "drawable", context.getPackageName()));
            	rebate.setTextColor(Color.WHITE);
            }
        }catch(Exception ex){
        	
        }
        tv_download.setClickable(true);
        rebate.setClickable(false);
        if(type.equalsIgnoreCase("14") || type.equalsIgnoreCase("31") || type.equalsIgnoreCase("12")){
        	if(isInstalled){
        		// When an installed app's ts equals its step, the button shows the installed label
        		// and the badge is hidden. The early return skips the position tag and
        		// DownloadClickListener below, so this button gets neither.
        		if(app.ts == app.step){
    				tv_download.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector", "drawable", context.getPackageName()));
					tv_download.setTextColor(0xff5dbe06);
		        	rebate.setVisibility(View.GONE);
					tv_download.setText("已经安装");
					return;
    			}else{
    				// step picks the badge amount. Step 0 shows app.rebate, step 1 shows step1[1]
    				// plus rebateUnit, step 2 shows step2[1] plus rebateUnit, and any other step
    				// hides the badge. For example, step1[1] of "5" reads "+5" followed by the
    				// unit. When canRebate is not 1, the badge visibility stays as inflated.
    				switch(app.step){
        			case 0:
        				tv_download.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector", "drawable", context.getPackageName()));
        				tv_download.setTextColor(0xff5dbe06);
        				if(app.canRebate == 1){
        					rebate.setVisibility(View.VISIBLE);
        					rebate.setText("+"+app.rebate);
        					tv_download.setText("签到");
            			}else{
            				tv_download.setText("已经安装");
            			}
        				break;
        			case 1:
        				tv_download.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector", "drawable", context.getPackageName()));
        				tv_download.setTextColor(0xff5dbe06);
        				if(app.canRebate == 1){
        					rebate.setVisibility(View.VISIBLE);
            				rebate.setText("+"+app.step1[1]+app.rebateUnit);
            				tv_download.setText("签到");
            			}else{
            				tv_download.setText("已经安装");
            			}
        				
        				break;
        			case 2:
        				tv_download.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector", "drawable", context.getPackageName()));
        				tv_download.setTextColor(0xff5dbe06);
        				if(app.canRebate == 1){
        					rebate.setVisibility(View.VISIBLE);
                			rebate.setText("+"+app.step2[1]+app.rebateUnit);
                			tv_download.setText("签到");
            			}else{
            				tv_download.setText("已经安装");
            			}
        				
        				break;
        			default:
        				tv_download.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector", "drawable", context.getPackageName()));
        				tv_download.setTextColor(0xff5dbe06);
        				rebate.setVisibility(View.GONE);
        				tv_download.setText("已经安装");
        				break;
            		}
    			}
    		}else{
    			// An active download task keyed by app.sid changes only the button text. The
    			// background and colour stay as inflated, and the step switch is skipped.
    			if(DownloadManager.getInstance().downloadTasks.containsKey(app.sid)){
					tv_download.setText("下载中");
				}else{
    			
        			// The badge follows the same step rule as for installed apps. The button label
        			// depends only on openWay, with one label for openWay 1 and another for
        			// everything else, whatever canRebate is.
        			switch(app.step){
	        			case 0:
	        				tv_download.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector", "drawable", context.getPackageName()));
	        				tv_download.setTextColor(0xff5dbe06);
	        				if(app.canRebate == 1){
	        					rebate.setVisibility(View.VISIBLE);
	        					rebate.setText("+"+app.rebate);
	        					if(app.openWay == 1){
			        				tv_download.setText("安装");
			        			}else{
			        				tv_download.setText("免费下载");
			        			}
	            			}else{
	            				tv_download.setText(app.openWay == 1 ? "安装" : "免费下载");
	            			}
	        				break;
	        			case 1:
	        				tv_download.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector", "drawable", context.getPackageName()));
	        				tv_download.setTextColor(0xff5dbe06);
	        				if(app.canRebate == 1){
	        					rebate.setVisibility(View.VISIBLE);
	            				rebate.setText("+"+app.step1[1]+app.rebateUnit);
	            				tv_download.setText(app.openWay == 1 ? "安装" : "免费下载");
	            			}else{
	            				tv_download.setText(app.openWay == 1 ? "安装" : "免费下载");
	            			}
	        				
	        				break;
	        			case 2:
	        				tv_download.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector", "drawable", context.getPackageName()));
	        				tv_download.setTextColor(0xff5dbe06);
	        				if(app.canRebate == 1){
	        					rebate.setVisibility(View.VISIBLE);
	                			rebate.setText("+"+app.step2[1]+app.rebateUnit);
	                			tv_download.setText(app.openWay == 1 ? "安装" : "免费下载");
	            			}else{
	            				tv_download.setText(app.openWay == 1 ? "安装" : "免费下载");
	            			}
	        				
	        				break;
	        			default:
	        				tv_download.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector", "drawable", context.getPackageName()));
	        				tv_download.setTextColor(0xff5dbe06);
	        				rebate.setVisibility(View.GONE);
	        				tv_download.setText(app.openWay == 1 ? "安装" : "免费下载");
	        				break;
	            		}
				}
    		}
			// Every button that reaches this point, installed or not, gets its position tag and a
			// DownloadClickListener over the same list.
			tv_download.setTag(position);
			tv_download.setOnClickListener(new DownloadClickListener(this,appList));
		}
	}

	@Override
	public View produceView() {
		return scrollView;
	}

	@Override
	public void refreshView() {
		// For type "12", children are removed from the end down to index 1, so the mixed pager at
		// index 0 survives; with 7 children, indices 6 through 1 go. The footer is removed with
		// the rest, and addItems puts it back after rebinding all of appList.
		if(type.equalsIgnoreCase("12")){
			for(int i =contentLayout.getChildCount() -1;i>0;i--){
				contentLayout.removeViewAt(i);
			}
		}else{
			contentLayout.removeAllViews();
		}
    	addItems(appList,0,appList.size());
	}

}
