/*
 * Shows the result of a balance query on the HBQueryBalance screen passed in at construction. A
 * message with what 4640 carries a BalanceResponse. On success its figures are written into that
 * screen's text views. On failure its message is shown in a MessageDialog. Every other message
 * code is ignored.
 */
package com.galrotor.bakapp.acc;

import android.os.Handler;
import android.os.Message;

import com.galrotor.bakapp.util.MessageDialog;

import handbbV5.max.net.BalanceResponse;
import sqw.max.data.account.AccountInfo;

class QueryBalanceHandler extends Handler {
    final HBQueryBalance balance;
    
    QueryBalanceHandler(HBQueryBalance hBQueryBalance) {
        balance = hBQueryBalance;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4640: { // 查询余额 response
                // The cast assumes every 4640 message carries a BalanceResponse in obj.
                BalanceResponse response = (BalanceResponse)msg.obj;
                if (response.isSuccess()) {
                     balance.accountView.setText(AccountInfo.getAccount());
                     // Amounts are shown as the response returns them with "元" appended and no
                     // formatting, so "12.5" becomes "12.5元".
                     balance.moneyView.setText(response.getBalance() + "元");
                     balance.presentMoneyView.setText(response.getTotal() + "元");
                     balance.integrationView.setText("" + response.getCouponCount());
                     
                     
                     // toLevelIndex turns the response level into a position, and that position
                     // picks the label from levelNames.
                     balance.levelView.setText(balance.levelNames[balance.toLevelIndex(response.getLevel())]);
                     balance.favourableInfoView.setText(response.getLevelName());
                     
                     // An expiry date is shown only when the value is neither "0" nor "0.0". For
                     // either of those the date view keeps the text it already had.
                     // getFirstExpire() must return non-null here, since equals is called on it.
                     if(!response.getFirstExpire().equals("0")&&!response.getFirstExpire().equals("0.0")){
                         balance.leaveMoneyDateView.setText(response.getFirstExpire() + "到期");
                     }
                     
                     if(!response.getSecondExpire().equals("0")&&!response.getSecondExpire().equals("0.0")){
                         balance.presentMoneyDateView.setText(response.getSecondExpire() + "到期");
                     }
                    
                }else {
                    new MessageDialog(balance, response.getMessage());
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
