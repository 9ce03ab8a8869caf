/*
 * Validates the points entered on the charge screen and submits them. A user at VIP level "0" gets
 * an upgrade dialog handled by ChargeVipDismissListener. For other users the input must pass three
 * checks. Then an ExchangeSubmitRequest runs on a new thread and replies to the activity's handler
 * with 4915.
 */
package com.galrotor.bakapp.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.galrotor.bakapp.util.MessageDialog;
import com.galrotor.bakapp.util.PhoneValidator;

import handbbV5.max.net.ExchangeSubmitRequest;
import sqw.max.data.account.AccountInfo;

class ChargeSubmitListener implements View.OnClickListener {
    final JF2ChargeActivity activity;
    
    ChargeSubmitListener(JF2ChargeActivity jF2ChargeActivity) {
        activity = jF2ChargeActivity;
    }
    
    @Override
    public void onClick(View v) {
        if (AccountInfo.getVipLevel().equals("0")) {
            activity.dialog = new MessageDialog(activity,
                "VIP专属功能，升级即可开启");
            activity.dialog.setOnDismissListener(new ChargeVipDismissListener(this));
        } else {
            String input = activity.inputField.getText().toString();
            if (input.length() == 0 || input.equals("0")) {
                Toast.makeText(activity, "请输入要兑换积分的数值！", Toast.LENGTH_LONG)
                    .show();
                return;
            }
            
            // Inputs longer than nine characters or starting with zero are refused, so "05" fails
            // here while a lone "0" was already caught above. Nine digits at most keeps any
            // all-digit value within int range.
            if (input.length() > 9 || input.startsWith("0")) {
                Toast.makeText(activity, "输入数值不符！", Toast.LENGTH_LONG).show();
                return;
            }
            
            int score = PhoneValidator.parseNumber(input);
            
            // index is the score from the last ChargeResponse, so asking to exchange more than
            // that is refused before any request is sent.
            if (score > activity.index) {
                Toast.makeText(activity, "您输入的积分值大于当前积分值！", Toast.LENGTH_LONG)
                    .show();
                return;
            }
            
            new Thread(new ExchangeSubmitRequest(activity.handler,
                String.valueOf(activity.index), input, 4915)).start();
            
        }
    }
}
