package com.galrotor.bakapp.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.galrotor.bakapp.util.CacheUtil;
import com.galrotor.bakapp.util.DialogUtil;

import handbbV5.max.net.FindPasswordRequest;
import handbbV5.max.net.ReceiptResponse;

/**
 * Handles the password-recovery steps and receipt caching for AccountApp.
 */
class AccountHandler extends Handler {
    final AccountApp app;
    
    AccountHandler(AccountApp accountApp) {
        app = accountApp;
    }
    
    @Override
    public void handleMessage(Message msg) {
        
        // Runs before the switch so that any message, including an unknown code, ends the loading
        // state.
        if (app.progressDialog != null) {
            app.progressDialog.dismiss();
        }
        
        switch (msg.what) {
            case 4608: {
                FindPasswordRequest request = (FindPasswordRequest)msg.obj;
                // The confirm dialog is given this handler together with codes 101 and 102, and
                // those codes come back as the cases below.
                if (msg.arg1 == 0) {
                    app.dialog = DialogUtil.showConfirmDialog(app.context, this,
                        "找回密码", request.getMessage(), 101, 102);
                } else {
                    DialogUtil.showMessage(app.context, "找回密码", request.getMessage(),
                        0);
                }
                break;
            }
            
            case 101: {
                app.dialog.dismiss();
                // The follow-up request runs on its own thread and reports to app.handler as 4624.
                // The progress dialog shown for it is dismissed by whichever message arrives next.
                FindPasswordRequest rpRequest = new FindPasswordRequest(app.handler,
                    4624);
                new Thread(rpRequest).start();
                
                app.progressDialog = DialogUtil.showLoadingDialog(app.context, "正在处理,请稍候...");
                break;
            }
            
            case 102: {
                app.dialog.dismiss();
                break;
            }
            
            case 4624: {
                app.dialog.dismiss();
                FindPasswordRequest response = (FindPasswordRequest)msg.obj;
                DialogUtil.showMessage(app.context, "找回密码", response.getMessage(), 0);
                break;
            }
            
            case 4752: {
                ReceiptResponse response = (ReceiptResponse)msg.obj;
                
                if (response.isSuccess()) {
                    String receiptContent = response.getText();
                    if (receiptContent != null && !"".equals(receiptContent)) {
                        // Receipt text is cached under its key only when the response succeeded
                        // and the text is non-empty.
                        CacheUtil.put(response.getKey(), receiptContent);
                    }
                }
                
                break;
            }
            
            default:
                break;
        }
    }
}
