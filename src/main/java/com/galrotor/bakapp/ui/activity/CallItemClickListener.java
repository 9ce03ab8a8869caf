/*
 * Makes a tapped row the only selected call item. It records the position in currentIndex, sets
 * selected to "0" on every item and "1" on the tapped one, then asks the adapter to redraw.
 * CallVipClickListener later reads currentIndex to choose the item id for the exchange request.
 */
package com.galrotor.bakapp.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;

import com.galrotor.bakapp.bean.CallItem;

class CallItemClickListener implements AdapterView.OnItemClickListener {
    final JF2CallActivity activity;
    
    CallItemClickListener(JF2CallActivity jF2CallActivity) {
        activity = jF2CallActivity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        activity.currentIndex = position;
        
        Iterator i = activity.items.iterator();
        while (i.hasNext()) {
            CallItem item = (CallItem)i.next();
            item.selected = "0";
        }
        activity.items.get(position).selected = "1";
        activity.adapter.notifyDataSetChanged();
        
    }
}
