/*
 * Applies the call-exchange screen's two server replies to JF2CallActivity. A 4919 CallResponse
 * marks the data as loaded and closes the loading dialog. When that response is ok and carries
 * both names and items, it fills the header, the text list and the result list. Otherwise it shows
 * a MessageDialog whose dismissal finishes the activity. A 4920 ExchangeRequest with code 0 opens
 * OpenningBussineeResult with the result fields; other codes only show its message.
 */
package com.galrotor.bakapp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.galrotor.bakapp.acc.OpenningBussineeResult;
import com.galrotor.bakapp.ui.contact.ItemAdapter;
import com.galrotor.bakapp.util.ActivityNavigator;
import com.galrotor.bakapp.util.MessageDialog;

import handbbV5.max.net.CallResponse;
import handbbV5.max.net.ExchangeRequest;

class CallHandler extends Handler {
    final JF2CallActivity activity;
    
    CallHandler(JF2CallActivity jF2CallActivity) {
        activity = jF2CallActivity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4919: {
                CallResponse response = (CallResponse)msg.obj;
                // dataLoaded is set before the loading dialog is dismissed. CallDismissListener
                // finishes the activity only while this flag is false.
                activity.dataLoaded = true;
                activity.loadingDialog.dismiss();
                
                if (response.isOk()) {
                    activity.names = response.names;
                    activity.items = response.items;
                    
                    // A successful response with a null list counts as having no data. Dismissing
                    // the message dialog finishes the activity, and the return skips all list
                    // setup.
                    if (activity.items == null || activity.names == null) {
                        activity.dialog = new MessageDialog(activity, response.getMessage());
                        activity.dialog
                            .setOnDismissListener(new CallNoDataDismissListener(this));
                        return;
                    }
                    
                    String html = "您当前的积分     <font color=\"#ff0000\">"
                        + response.score + "</font>";
                    
                    // 设定当前积分值
                    activity.headerView.setText(Html.fromHtml(html));
                    // names feeds the text list and items feeds the result list. The adapter is
                    // also kept on the activity so that item clicks can call notifyDataSetChanged
                    // on it later.
                    activity.textList.setItemsFromList(activity.names);
                    activity.textList.refresh();
                    
                    activity.adapter = new ItemAdapter(activity, activity.items);
                    activity.resultList.setAdapter(activity.adapter);
                    activity.resultList.setOnItemClickListener(activity.itemClickListener);
                } else {
                    activity.dialog = new MessageDialog(activity, response.getMessage());
                    activity.dialog.setOnDismissListener(new CallFailDismissListener(this));
                }
                break;
            }
            
            case 4920: {
                ExchangeRequest request = (ExchangeRequest)msg.obj;
                
                // Code 0 is success. The result screen gets its fields in a Bundle under TITLE,
                // BANLANCE, DETAIL, DES and ERRORCODE, the same keys ChargeHandler uses for that
                // screen.
                if (request.getCode() == 0) {
                    String detail = request.getDetail();
                    String balance = request.getBalance();
                    String title = request.getTitle();
                    String des = request.getDesc();
                    int errorCode = request.getErrorCode();
                    
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", title);
                    bundle.putString("BANLANCE", balance);
                    bundle.putString("DETAIL", detail);
                    bundle.putString("DES", des);
                    bundle.putInt("ERRORCODE", errorCode);
                    ActivityNavigator.switchActivity(activity,
                        OpenningBussineeResult.class, bundle);
                } else {
                    // On failure only the message is shown and the activity stays open, unlike a
                    // failed 4919 load.
                    activity.dialog = new MessageDialog(activity,
                        request.getMessage());
                }
                break;
            }
        
            default:
                break;
        }
        
    }
}
