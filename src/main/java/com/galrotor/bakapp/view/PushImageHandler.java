/*
 * Shows the push detail image area and puts a downloaded image into it. Every message reveals the
 * image's parent container; only a message whose obj is a Drawable also sets the picture.
 */
package com.galrotor.bakapp.view;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

/**
 * 推送详情的图片：101（打开后 100 毫秒）先显出图片区，下载到的图片（obj）放进去
 */
class PushImageHandler extends Handler {
	final MaxPushDialog dialog;
	final ImageView imageView;

	PushImageHandler(MaxPushDialog maxPushDialog, ImageView view) {
		dialog = maxPushDialog;
		imageView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		((View) imageView.getParent()).setVisibility(View.VISIBLE);
		// A null or non-Drawable obj leaves the image unchanged.
		if (msg.obj instanceof Drawable) {
			imageView.setBackgroundDrawable((Drawable) msg.obj);
		}
	}
}
