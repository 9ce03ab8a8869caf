package com.galrotor.bakapp.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import com.galrotor.bakapp.R;

import handbbV5.max.net.SaveMoneyResponse;

/**
 * Fills the saved-time and saved-money views from the SaveMoneyResponse in message 5712.
 */
class SaveMoneyHandler extends Handler {
    final HBSaveMoneyActivity activity;
    
    SaveMoneyHandler(HBSaveMoneyActivity hBSaveMoneyActivity) {
        activity = hBSaveMoneyActivity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5712: {
                SaveMoneyResponse response = (SaveMoneyResponse)msg.obj;
                if (response.getTime() != null) {
                    // Integer division by 60, so "150" gives 2. A null time keeps the previous
                    // saveTime.
                    activity.saveTime = Long.parseLong(response.getTime()) / 60;
                }
                
                activity.freeCallTime = (TextView)activity.findViewById(R.id.free_call_time);
                
                activity.freeCallTime.setText(Html.fromHtml(
                        activity.getTimeString(activity.saveTime, "gray", false)));
                
                // Money is saveTime times 0.225, truncated: 2 gives 0.45, which is shown as 0.
                activity.freeCallMoney.setText(Html
                    .fromHtml("已为您节省<font color=#4EBF28>" + (int)(activity.saveTime * 0.225)
                        + "</font>元"));
                
                break;
            }
        
            default:
                break;
        }
    }
}
