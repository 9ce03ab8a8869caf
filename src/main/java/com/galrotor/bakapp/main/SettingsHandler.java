/*
 * Drives the password-recovery dialogs and caches receipt text for the SQWSettings screen. A
 * PhoneRequestTask.ASK message either opens a confirm dialog or only shows the server message. The
 * confirm dialog is given this same handler and the codes 101 and 102. Code 101 starts a
 * PhoneRequestTask on a new thread that replies to app.handler with 4624, and shows a loading
 * dialog until that reply arrives. Code 102 just closes the dialog. Code 4752 stores a
 * ReceiptResponse's text under its key in CacheUtil.
 */
package com.galrotor.bakapp.main;

import android.os.Handler;
import android.os.Message;

import com.galrotor.bakapp.util.CacheUtil;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.MessageDialog;

import handbbV5.max.net.ReceiptResponse;
import sqw.max.net.PhoneRequestTask;

/**
 * 设置界面：找回密码的各步（确认、重置、显示服务器的回答）和回执的缓存
 */
class SettingsHandler extends Handler {
    final SQWSettings app;
    
    SettingsHandler(SQWSettings sqwSettings) {
        app = sqwSettings;
    }
    
    @Override
    public void handleMessage(Message msg) {
        
        // Any open dialog is closed before every message, including unrelated ones such as 4752,
        // so the cases below can put a new one in pwdDialog.
        if (app.pwdDialog != null) {
            app.pwdDialog.dismiss();
        }
        
        switch (msg.what) {
            case PhoneRequestTask.ASK: {
                PhoneRequestTask request = (PhoneRequestTask)msg.obj;
                // With arg1 equal to 0 a confirm dialog is shown; any other value only shows the
                // message under the 找回密码 title.
                if (msg.arg1 == 0) {
                    app.pwdDialog = DialogUtil.showConfirmDialog(app, this,
                        "找回密码", request.getMessage(), "确定", "取消", 101, 102);
                } else {
                    new MessageDialog(app, request.getMessage()).setTitle("找回密码");
                }
                break;
            }
            
            case 101: {
                app.pwdDialog.dismiss();
                // The reply to this request comes back as 4624 and is handled further down, where
                // the loading dialog created next is dismissed.
                new Thread(new PhoneRequestTask(app.handler, 4624)).start();
                
                app.pwdDialog = DialogUtil.createLoadingDialog(app, false, "正在处理,请稍候...", true, true);
                break;
            }
            
            case 102: {
                app.pwdDialog.dismiss();
                break;
            }
            
            case 4624: {
                app.pwdDialog.dismiss();
                PhoneRequestTask response = (PhoneRequestTask)msg.obj;
                new MessageDialog(app, response.getMessage()).setTitle("找回密码");
                break;
            }
            
            case 4752: {
                ReceiptResponse response = (ReceiptResponse)msg.obj;
                
                if (response.isSuccess()) {
                    String receiptContent = response.getText();
                    // Null or empty receipt text is never put into the cache; only a successful
                    // response with real text is stored.
                    if (receiptContent != null && !"".equals(receiptContent)) {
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
