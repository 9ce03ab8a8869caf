package com.galrotor.bakapp.sys;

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
                    // savedMinutes (the locally saved time read when the page opened).
                    activity.savedMinutes = Long.parseLong(response.getTime()) / 60;
                }
                
                activity.saveMoneyView = (TextView)activity.findViewById(R.id.save_money);
                
                activity.saveMoneyView.setText(Html.fromHtml(
                        HBSaveMoneyActivity.formatSavedTime(activity.savedMinutes)));
                
                // Money is savedMinutes times 0.225, truncated: 2 gives 0.45, which is shown as 0.
                activity.saveMoneyMoneyView.setText(Html
                    .fromHtml("已为您节省<font color=#4EBF28>" + (int)(activity.savedMinutes * 0.225)
                        + "</font>元"));
                
                break;
            }
        
            default:
                break;
        }
    }
}
