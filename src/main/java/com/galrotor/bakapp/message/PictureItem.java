/*
 * Image of a push message, holding only its URL, which is fixed at construction.
 */
package com.galrotor.bakapp.message;

/**
 * 推送消息的图片
 */
public class PictureItem extends ContentItem {
	private final String imageUrl;

	public PictureItem(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
