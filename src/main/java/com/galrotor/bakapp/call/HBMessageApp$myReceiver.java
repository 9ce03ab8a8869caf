package com.galrotor.bakapp.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HBMessageApp$myReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Only the chat screen's send action triggers a reload. The reload runs on a worker thread
        // because onReceive runs on the main thread.
        if(intent.getAction().equals(HBChatAPP.sendMsgAction))
            (new Thread(new ReloadRunnable(this))).start();
    }

    final HBMessageApp activity;

    public HBMessageApp$myReceiver(HBMessageApp app)
    {
        super();
        activity = app;
    }
}
