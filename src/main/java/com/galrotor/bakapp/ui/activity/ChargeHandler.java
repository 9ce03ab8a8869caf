/*
 * Applies the charge screen's two server replies to JF2ChargeActivity. A 4916 ChargeResponse marks
 * the data as loaded and closes the loading dialog. When ok, it fills the amount, balance and
 * option views; otherwise it shows an error dialog whose dismissal finishes the activity. A 4915
 * ExchangeSubmitRequest with code 0 opens OpenningBussineeResult with a fixed success title and
 * description. Other codes only show its message.
 */
package com.galrotor.bakapp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.galrotor.bakapp.acc.OpenningBussineeResult;
import com.galrotor.bakapp.util.ActivityNavigator;
import com.galrotor.bakapp.util.MessageDialog;
import com.galrotor.bakapp.util.PhoneValidator;

import handbbV5.max.net.ChargeResponse;
import handbbV5.max.net.ExchangeSubmitRequest;

class ChargeHandler extends Handler {
    final JF2ChargeActivity activity;
    
    ChargeHandler(JF2ChargeActivity jF2ChargeActivity) {
        activity = jF2ChargeActivity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        
        if (msg.what == 4916) {
            ChargeResponse response = (ChargeResponse)msg.obj;
            // dataLoaded is set before the loading dialog is dismissed. ChargeDismissListener
            // finishes the activity only while this flag is false.
            activity.dataLoaded = true;
            activity.loadingDialog.dismiss();
            
            if (response.isOk()) {
                // index holds the current score as a number. ChargeSubmitListener refuses any
                // input above it and sends it back as the current score with each submit.
                activity.index = PhoneValidator.parseNumber(response.score);
                
                String html = "您当前的积分     <font color=\"#ff0000\">" + response.score
                    + "</font>";
                activity.amountView.setText(Html.fromHtml(html));
                activity.balanceView.setText(response.balance);
                activity.textList.setItemsFromList(response.options);
                activity.textList.refresh();
            } else {
                activity.dialog = new MessageDialog(activity,
                    response.getMessage());
                activity.dialog
                    .setOnDismissListener(new ChargeErrorDismissListener(this));
            }
        } else if (msg.what == 4915) { // 积分兑换 submit
                                       // response
            ExchangeSubmitRequest request = (ExchangeSubmitRequest)msg.obj;
            if (request.getCode() == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", "积分兑换成功");
                // BANLANCE is left empty and ERRORCODE is 0, because this branch runs only when
                // the code is 0.
                bundle.putString("BANLANCE", "");
                bundle.putString("DETAIL", request.getMessage());
                bundle.putString("DES", "恭喜您!您的申请已处理成功");
                bundle.putInt("ERRORCODE", request.getCode());
                ActivityNavigator.switchActivity(activity, OpenningBussineeResult.class, bundle);
                
            }else{
                activity.dialog = new MessageDialog(activity,
                    request.getMessage());
            }
            
        }
        
    }
}
