/*
 * Backs a list view with one row per AppBean, inflating the layout named "appwall_item_list_" plus
 * type and caching its subviews in a ListViewHolder kept in the row tag. getView binds the icon,
 * name and brief, then sets the action label from install state, app.step and
 * Tools.getListRebateString. The row and its button each get new click listeners built with this
 * adapter, and each is tagged with its position. addNewData appends more apps and redraws.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.jifenqiang.bean.AppBean;
import com.norvarel.jifenqiang.utils.ImageMemoryCache;
import com.norvarel.jifenqiang.utils.Tools;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {

	Context context;
	List appList;
	String type;
	int currId;
	private LayoutInflater inflater;
	
	
	public ListViewAdapter(Context context,String type,List appList,int currId){
		this.context = context;
		this.type = type;
		this.appList = appList;
		this.currId = currId;
		this.inflater = LayoutInflater.from(context);
	}
	/**
	 * The list extended here is the one passed to the constructor, so the caller's list grows too.
	 * notifyDataSetChanged then makes the view rebind the visible rows.
	 */
	public void addNewData(List list){
		appList.addAll(list);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return appList!=null ? appList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return appList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they change whenever rows shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder holder;  
		Log.i("hfz","getView:"+position);
        // Resource ids are resolved by name only when a row is inflated. A recycled row reuses the
        // holder found in its tag.
        if (convertView == null) {  
		    convertView = inflater.inflate(context.getResources().getIdentifier("appwall_item_list_" + type, "layout", context.getPackageName()),null); 
		    holder = new ListViewHolder(this); 
		    holder.itemView = convertView.findViewById(context.getResources().getIdentifier("app_item", "id", context.getPackageName()));
		    holder.iconView = (ImageView) convertView.findViewById(context.getResources().getIdentifier("img_app_icon", "id", context.getPackageName()));  
		    holder.nameView = (TextView) convertView.findViewById(context.getResources().getIdentifier("tv_app_name", "id", context.getPackageName()));  
		    holder.briefView = (TextView) convertView.findViewById(context.getResources().getIdentifier("tv_app_brief", "id", context.getPackageName()));  
		    holder.rebateView = (TextView)convertView.findViewById(context.getResources().getIdentifier("tv_app_rebate", "id", context.getPackageName()));
		    holder.downloadView = (TextView) convertView.findViewById(context.getResources().getIdentifier("tv_app_download", "id", context.getPackageName()));
		    convertView.setTag(holder);  
        }else{  
            holder = (ListViewHolder)convertView.getTag();  
        }
        AppBean app = (AppBean) appList.get(position);
        boolean isInstalled = Tools.isPkgInstallded(context, app.packageName);
        
        // The position tags and both listeners are replaced on every bind, so a recycled row never
        // reports the position it showed before.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new ListItemClickListener(this));
        /* image */  
        String url = app.iconUrl;  
        holder.iconView.setTag(url);  
        ImageView imageView = (ImageView)convertView.findViewWithTag(url);
        Log.i("hfz","getView-------------"+url+"++++++++++++"+(imageView==null));
        ImageMemoryCache.loadImage(app.sid,context, url,convertView);
        
        /* name */  
         
        holder.nameView.setText(app.name);
        
        holder.briefView.setText(app.brief);
        // A recycled row may have shown another app's rebate; only a not-installed app with a
        // rebate shows it again below.
        holder.rebateView.setVisibility(View.GONE);
		
        if(isInstalled){
        	// For an installed app, step 3 shows the installed label. For any other step, the
        	// label comes from Tools.getListRebateString: its "isInstall" result makes the label
        	// "+" plus the rebate. Otherwise, canRebate 1 appends rebateText to the fixed prefix,
        	// so "10" gives the prefix then "10"; any other canRebate value shows the installed
        	// label.
        	if(app.step == 3){
        		// Only type "14" restyles the button here. Type "12" and other types keep the
        		// background and colour already on the row.
        		if(type.equalsIgnoreCase("14")){
    				holder.downloadView.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector", "drawable", context.getPackageName()));
    				holder.downloadView.setTextColor(0xff5dbe06);
    			}else if(type.equalsIgnoreCase("12")){
    				
    			}
        		holder.downloadView.setText("已经安装");
        	}else{
        		String rebateText = Tools.getListRebateString(app);
        		if(type.equalsIgnoreCase("14")){
    				holder.downloadView.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector", "drawable", context.getPackageName()));
    				holder.downloadView.setTextColor(0xff5dbe06);
    			}else if(type.equalsIgnoreCase("12")){
    				
    			}
        		if("isInstall".equals(rebateText)){
        			holder.downloadView.setText("+"+app.getRebate());
        		}else{
        			if(app.canRebate == 1){
            			holder.downloadView.setText("签到+"+rebateText);
            			
            		}else{
            			holder.downloadView.setText("已经安装");
            		}
        		}
        	}
        }else{
    		// Not-installed rows of type "14" and type "12" each get their own download drawable
    		// and text colour. Every type gets the same download label.
    		if(type.equalsIgnoreCase("14")){
        		holder.downloadView.setBackgroundResource(context.getResources().getIdentifier("s14_app_download_selector", "drawable", context.getPackageName()));
        		holder.downloadView.setTextColor(0xff017aff);
        	}else if(type.equalsIgnoreCase("12")){
        		holder.downloadView.setBackgroundResource(context.getResources().getIdentifier("s12_app_download_normal", "drawable", context.getPackageName()));
        		holder.downloadView.setTextColor(0xff5d9b01);
        	}
        	holder.downloadView.setText("免费下载");
        	// A null or empty rebate leaves rebateView hidden.
        	if(app.getRebate() == null || "".equals(app.getRebate())){
            	
            }else{
            	holder.rebateView.setVisibility(View.VISIBLE);
    			holder.rebateView.setText("+"+app.getRebate());
            }
        }
        holder.downloadView.setTag(position);
    	holder.downloadView.setOnClickListener(new ListDownloadClickListener(this));
        return convertView;
	}
	

}
