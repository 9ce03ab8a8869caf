package com.galrotor.bakapp.ui.activity;

import android.view.View;

import com.galrotor.bakapp.util.MessageDialog;

import handbbV5.max.db.user.UserInfoHolder;

class ExchangeBackListener implements View.OnClickListener {
    final IntegralExchangeActivity activity;
    
    ExchangeBackListener(IntegralExchangeActivity integralExchangeActivity) {
        activity = integralExchangeActivity;
    }
    
    @Override
    public void onClick(View v) {
        // An empty name or token shows a not-logged-in dialog, but the activity finishes in both
        // cases.
        if ("".equals(UserInfoHolder.getName()) || "".equals(UserInfoHolder.getToken())) {
            new MessageDialog(activity.context, "您还没登录！");
        }
        activity.finish();
    }
}
