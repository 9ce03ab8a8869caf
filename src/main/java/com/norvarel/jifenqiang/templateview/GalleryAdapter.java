/*
 * Adapts a list of AppBean objects for a gallery-style widget. Each row shows an app icon and
 * name, and the row at centerIndex also shows a centre image. Rows are reused through a
 * GalleryViewHolder kept in the view tag, so resource ids are looked up by name only when a row is
 * first inflated.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.jifenqiang.bean.AppBean;
import com.norvarel.jifenqiang.utils.ImageMemoryCache;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {

	private List appList;
	private LayoutInflater inflater;
	private Context context;
	private int centerIndex;
	public GalleryAdapter(Context context, List appList, int centerIndex) {
		this.context = context;
		this.appList = appList;
		this.centerIndex = centerIndex;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return appList.size();
	}

	@Override
	public Object getItem(int position) {
		return appList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder holder;  
		if (convertView == null) {  
			holder = new GalleryViewHolder();  
			convertView = inflater.inflate(context.getResources().getIdentifier("appwall_item_detail_bottom", "layout", context.getPackageName()),null);
			holder.centerImage = (ImageView)convertView.findViewById(context.getResources().getIdentifier("image_app_center", "id", context.getPackageName()));
			holder.iconView = (ImageView)convertView.findViewById(context.getResources().getIdentifier("img_icon", "id", context.getPackageName()));
			holder.nameView = (TextView)convertView.findViewById(context.getResources().getIdentifier("tv_name", "id", context.getPackageName()));
			convertView.setTag(holder);
		}else{  
		    holder = (GalleryViewHolder)convertView.getTag();  
		}
		// A recycled row may move to or from centerIndex, so the centre image is set on every bind.
		holder.centerImage.setVisibility(position == centerIndex ? View.VISIBLE : View.GONE);
		AppBean app = (AppBean)appList.get(position);
		String url = app.iconUrl;  
		// The icon ImageView carries its URL as a tag, and the whole row goes to the loader keyed
		// by app.sid. On a reused row, the tag is replaced before the new load starts.
		holder.iconView.setTag(url);  
        ImageMemoryCache.loadImage(app.sid,context, url,convertView); 
        holder.nameView.setText(app.name);
        
		return convertView;
	}

}
