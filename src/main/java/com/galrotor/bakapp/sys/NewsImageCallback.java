/*
 * When an image download finishes, this finds the list's ImageView by the tag key and sets the
 * drawable if found. It then flags the activity and refreshes the adapter.
 */
package com.galrotor.bakapp.sys;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galrotor.bakapp.tools.ImageLoader;

/**
 * 推送消息列表的图片下载完成：显示在对应的行中
 */
class NewsImageCallback implements ImageLoader.ImageCallback {
	final HBNewsActivity activity;

	NewsImageCallback(HBNewsActivity hBNewsActivity) {
		activity = hBNewsActivity;
	}

	@Override
	public void onImageLoaded(String key, Drawable drawable) {
		// Null when no row currently shown carries this tag; in that case the image is not set
		// directly.
		ImageView image = (ImageView) activity.pushListView.findViewWithTag(key);
		if (image != null) {
			image.setImageDrawable(drawable);
		}
		HBNewsActivity.setImagesLoaded(activity);
		activity.pushAdapter.notifyDataSetChanged();
	}
}
