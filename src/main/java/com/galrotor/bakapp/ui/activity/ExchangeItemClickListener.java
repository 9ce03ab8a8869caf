/*
 * Opens the exchange screen that matches the clicked row. The view's tag is compared with the
 * chargeOption, kinshipOption and callOption names of IntegralExchangeActivity to start
 * JF2ChargeActivity, JF2KinshipActivity or JF2CallActivity. A user with an empty account or
 * password instead gets a not-logged-in dialog, and the exchange activity is finished. After a
 * screen is chosen, the tag's business code is looked up in valueMap.
 */
package com.galrotor.bakapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galrotor.bakapp.util.MessageDialog;

import sqw.max.data.account.AccountInfo;

class ExchangeItemClickListener implements View.OnClickListener {
    final IntegralExchangeActivity activity;
    
    ExchangeItemClickListener(IntegralExchangeActivity integralExchangeActivity) {
        activity = integralExchangeActivity;
    }
    
    @Override
    public void onClick(View v) {
        // The login check comes first, so no exchange screen is started for a user without
        // credentials.
        if ("".equals(AccountInfo.getAccount()) || "".equals(AccountInfo.getPassword())) {
            new MessageDialog(activity.context, "您还没登录！");
            activity.finish();
            return;
        }
        String curClickItem = v.getTag().toString();
        if (IntegralExchangeActivity.chargeOption.equals(curClickItem)) {
            activity.startActivity(new Intent(activity, JF2ChargeActivity.class));
        } else if (IntegralExchangeActivity.kinshipOption.equals(curClickItem)) {
            activity.startActivity(new Intent(activity, JF2KinshipActivity.class));
        } else if (IntegralExchangeActivity.callOption.equals(curClickItem)) {
            activity.startActivity(new Intent(activity, JF2CallActivity.class));
        }
        
        String name = (String)v.getTag();
        String business = activity.valueMap.get(name);
        
        if (!AccountInfo.checkId()) {
            if (business != null && !"".equals(business)) {
                Bundle bundle = new Bundle();
                bundle.putString("BUSINID", business);
            }
        }
    }
    
}
