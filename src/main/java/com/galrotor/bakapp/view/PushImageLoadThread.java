/*
 * Downloads the push detail image on its own thread through the shared ImageLoader and forwards
 * the result to a Handler as a message. The Handler, usually a PushImageHandler, then updates the
 * views on its own thread.
 */
package com.galrotor.bakapp.view;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.galrotor.bakapp.tools.ImageLoader;

/**
 * 下载推送详情的图片（存入应用的图片缓存），交给 handler 显示
 */
class PushImageLoadThread extends Thread implements ImageLoader.ImageCallback {
	final MaxPushDialog dialog;
	final String url;
	final Handler handler;

	PushImageLoadThread(MaxPushDialog maxPushDialog, String imageUrl, Handler imageHandler) {
		dialog = maxPushDialog;
		url = imageUrl;
		handler = imageHandler;
	}

	@Override
	public void run() {
		// The same URL is passed as both of the first two arguments; this object receives the
		// result through onImageLoaded.
		ImageLoader.getInstance().loadImage(url, url, this);
	}

	@Override
	public void onImageLoaded(String key, Drawable drawable) {
		// Sent as what 0 with the Drawable as obj; going through the Handler moves the view update
		// off whatever thread the loader calls back on.
		handler.obtainMessage(0, drawable).sendToTarget();
	}
}
