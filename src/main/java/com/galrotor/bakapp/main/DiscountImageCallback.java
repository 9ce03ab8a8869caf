/*
 * Image callback for the discount flipper. Images arrive in any order and are inserted so that the
 * flipper's children stay sorted by their order tag.
 */
package com.galrotor.bakapp.main;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galrotor.bakapp.tools.ImageLoader;

/**
 * 最新优惠：一张图片下载完成后按地址的顺序放进图片切换（从第一张显示起），指示图标随显示的图片更新
 */
class DiscountImageCallback implements ImageLoader.ImageCallback {
	final NewestDiscountApp app;

	DiscountImageCallback(NewestDiscountApp newestDiscountApp) {
		app = newestDiscountApp;
	}

	/** key 为图片在地址中的序号 */
	@Override
	public void onImageLoaded(String key, Drawable drawable) {
		// key must be a decimal index, otherwise parseInt throws NumberFormatException.
		int order = Integer.parseInt(key);
		ImageView image = new ImageView(app);
		image.setImageDrawable(drawable);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setTag(order);
		int position = 0;
		// Finds the first child whose tag is not below order. For example, tags 0 and 2 with order
		// 1 give position 1.
		while (position < app.flipper.getChildCount()
				&& (Integer) app.flipper.getChildAt(position).getTag() < order) {
			position++;
		}
		app.flipper.addView(image, position);
		if (position == 0) {
			// 先到的图片排在它后面：仍从第一张显示起
			app.flipper.setDisplayedChild(0);
		}
		// The dots are refreshed after each insert because the child count has changed.
		NewestDiscountApp.updateDots(app);
	}
}
