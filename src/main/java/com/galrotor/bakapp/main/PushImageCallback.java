/*
 * When the push popup's image finishes loading, converts the Drawable to a Bitmap and passes it
 * through BitmapUtil.transform. It then wraps the result in a BitmapDrawable built with the
 * service's resources and sets it as the background of the ImageView fixed at construction.
 */
package com.galrotor.bakapp.main;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galrotor.bakapp.tools.ImageLoader;
import com.galrotor.bakapp.util.BitmapUtil;

/**
 * 推送弹窗图片下载完成后显示
 */
class PushImageCallback implements ImageLoader.ImageCallback {
	final BackstageService service;
	final ImageView imageView;

	PushImageCallback(BackstageService backstageService, ImageView view) {
		service = backstageService;
		imageView = view;
	}

	@Override
	public void onImageLoaded(String key, Drawable drawable) {
		imageView.setBackgroundDrawable(new BitmapDrawable(service.getResources(),
				BitmapUtil.transform(BitmapUtil.toBitmap(drawable))));
	}
}
