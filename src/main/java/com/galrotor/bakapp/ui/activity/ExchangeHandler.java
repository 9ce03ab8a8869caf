/*
 * Fills the integral exchange list of IntegralExchangeActivity from a 4656 ExchangeListResponse.
 * On the first non-empty successful reply, the item names are appended to options and mapped to
 * their codes in valueMap. On every successful reply, the row view at each index is found in
 * listContainer by tag, using the option name at that index. That row then gets the icon from
 * iconResIds at the same index. For items whose name still matches the option at that index, the
 * first ten characters of the date are parsed as yyyy-MM-dd.
 */
package com.galrotor.bakapp.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import com.galrotor.bakapp.R;

import handbbV5.max.common.bean.exchange.ExchangeItem;
import handbbV5.max.net.ExchangeListResponse;

class ExchangeHandler extends Handler {
    final IntegralExchangeActivity activity;
    
    ExchangeHandler(IntegralExchangeActivity integralExchangeActivity) {
        activity = integralExchangeActivity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4656: {
                ExchangeListResponse response = (ExchangeListResponse)msg.obj;
                if (response.isSuccess()) {
                    ArrayList<ExchangeItem> items = response.getItems();
                    int size = items.size();
                    ExchangeItem item = null;
                    
                    LinearLayout layout = null;
                    
                    // itemsLoaded becomes true after the first non-empty list is copied, so later
                    // responses never add names to options or valueMap again. An empty list leaves
                    // itemsLoaded false.
                    if (!activity.itemsLoaded) {
                        for (int i = 0; i < size; i++) {
                            item = items.get(i);
                            activity.options.add(item.getName());
                            activity.valueMap.put(item.getName(), item.code);
                            
                            if (i == size - 1) {
                                activity.itemsLoaded = true;
                            }
                        }
                    }
                    
                    // Rows are matched by position: item i uses options.get(i) and iconResIds[i].
                    // The reply therefore must not hold more items than there are options or
                    // icons, and each option name must tag a row in listContainer.
                    for (int i = 0; i < size; i++) {
                        layout = (LinearLayout)activity.listContainer.findViewWithTag(activity.options.get(i));
                        layout.findViewById(R.id.exchange_image)
                            .setBackgroundResource(activity.iconResIds[i]);
                        // The name check skips the date handling when a later reply lists its
                        // items in a different order from the names stored on first load.
                        if (items.get(i).getName().equals(activity.options.get(i))) {
                            String date = items.get(i).getDate();
                            if (date != null && !"".equals(date)) {
                                // Only the yyyy-MM-dd prefix is kept, so a non-empty date needs at
                                // least ten characters.
                                date = date.substring(0, 10);
                                if (date != null && !"".equals(date)) {
                                    try {
                                        Date d1 = new Date();
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                                            Locale.CHINA);
                                        Date d2 = sdf.parse(date);
                                        if (d2.before(d1)) {
                                        }
                                    } catch (ParseException e) {
                                        // A prefix that does not parse as yyyy-MM-dd is logged,
                                        // and the loop goes on with the next item.
                                        e.printStackTrace();
                                    }
                                }
                                
                            }
                            
                        }
                    }
                    
                }
                break;
            }
        
            default:
                break;
        }
    }
}
