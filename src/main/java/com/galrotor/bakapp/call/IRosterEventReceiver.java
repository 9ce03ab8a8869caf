/*
 * Turns an "IRoster" broadcast into a Message whose what is the delContact int extra, defaulting
 * to -1, and sends a copy to each non-null handler in handlers.
 */
package com.galrotor.bakapp.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class IRosterEventReceiver extends BroadcastReceiver
{

	private ArrayList handlers = new ArrayList();

	private void dispatchMessage(Message message)
	{
		for (int i = 0; i < handlers.size(); i++)
		{
			Handler handler = (Handler) handlers.get(i);
			if (handler != null)
			{
				// Each handler gets its own copy, because a single Message object cannot be queued
				// more than once.
				Message copy = new Message();
				copy.copyFrom(message);
				handler.sendMessage(copy);
			}
		}

	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals("IRoster"))
		{
			int i = intent.getIntExtra("delContact", -1);
			Message message = new Message();
			message.what = i;
			dispatchMessage(message);
		}
	}
}
