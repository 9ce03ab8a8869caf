/*
 * Routes clicks on the HBUseApp screen by view id. The balance and recharge buttons post messages
 * 1 and 2 to the app's handler instead of acting directly. The close button finishes the app, and
 * use_self opens HBFillListApp for charging oneself. Ids not listed are ignored.
 */
package com.galrotor.bakapp.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.ui.fill.HBFillListApp;
import com.galrotor.bakapp.util.AccountChecker;
import com.galrotor.bakapp.util.ActivityNavigator;

class UseClickListener implements View.OnClickListener {
    final HBUseApp app;
    
    UseClickListener(HBUseApp hBUseApp) {
        app = hBUseApp;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
            case R.id.query_balance_button: {
                // Posting a message defers the work to the handler's next pass on its looper.
                // UseHandler maps what 1 to performFirstAction and what 2 to performSecondAction.
                app.handler.obtainMessage(1).sendToTarget();
                break;
            }
            
            case R.id.recharge_button: {
                app.handler.obtainMessage(2).sendToTarget();
                break;
            }
            
            case R.id.use_close: { // 关闭
                app.finish();
                break;
            }
            
            case R.id.use_self: { // 充值自己
            
                // The fill list opens with CHARGE_SELF set only for a logged-in user;
                // otherwise the click has no effect.
                if (AccountChecker.forContext(app.context).isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("CHARGE_SELF", true);
                    ActivityNavigator.switchActivity(app.context, HBFillListApp.class,
                        bundle);
                }
                break;
            }
            
            default:
                break;
        }
        
    }
    
}
