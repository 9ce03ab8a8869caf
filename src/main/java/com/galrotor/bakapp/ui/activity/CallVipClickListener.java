/*
 * Handles the VIP action on the call screen. Users at VIP level "0" get an upgrade dialog. Other
 * users send an ExchangeRequest for the selected item on a new thread, and the reply goes to the
 * activity's handler with code 4920.
 */
package com.galrotor.bakapp.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.galrotor.bakapp.util.MessageDialog;

import handbbV5.max.net.ExchangeRequest;
import sqw.max.data.account.AccountInfo;

class CallVipClickListener implements View.OnClickListener {
    final JF2CallActivity activity;
    
    CallVipClickListener(JF2CallActivity jF2CallActivity) {
        activity = jF2CallActivity;
    }
    
    @Override
    public void onClick(View v) {
        // VIP level "0" gets the upgrade dialog. Closing it moves to the VIP专享 screen (VIPServices).
        if (AccountInfo.getVipLevel().equals("0")) {
            activity.dialog = new MessageDialog(activity,
                "VIP专属功能，升级即可开启");
            activity.dialog.setOnDismissListener(new CallVipDismissListener(this));
        } else {
            // With no items loaded there is nothing to exchange, so a network toast is shown
            // instead of calling get on a null or empty list.
            if (activity.items == null || activity.items.size() == 0) {
                Toast.makeText(activity, "亲，您的网络 不给力，请稍后再试", Toast.LENGTH_LONG).show();
                return;
            }
            
            // The item id comes from currentIndex, which CallItemClickListener sets on each tap.
            new Thread(
                new ExchangeRequest(activity.handler,
                    activity.items.get(activity.currentIndex).id,
                    4920, "0")).start();
            
        }
    }
    
}
