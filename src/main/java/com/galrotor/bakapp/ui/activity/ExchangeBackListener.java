package com.galrotor.bakapp.ui.activity;

import android.view.View;

import com.galrotor.bakapp.util.MessageDialog;

import sqw.max.data.account.AccountInfo;

class ExchangeBackListener implements View.OnClickListener {
    final IntegralExchangeActivity activity;
    
    ExchangeBackListener(IntegralExchangeActivity integralExchangeActivity) {
        activity = integralExchangeActivity;
    }
    
    @Override
    public void onClick(View v) {
        // An empty account or password shows a not-logged-in dialog, but the activity finishes in both
        // cases.
        if ("".equals(AccountInfo.getAccount()) || "".equals(AccountInfo.getPassword())) {
            new MessageDialog(activity.context, "您还没登录！");
        }
        activity.finish();
    }
}
